/*
 * Holds one city-list entry as string fields plus a nested list of entries of the same type, so
 * entries can form a tree. Only ppName and ppid have setters, and the constructors assign at most
 * shortName and first. Every other field stays null unless something outside this class fills it.
 */
package com.alririx.yongh.bean;

import java.util.List;

public class CityBean extends BaseBean {
    
    private String pid;
    private String areaId;
    private String name;
    private String first;
    private String shortName;
    private String ppName;
    private String ppid;
    /**
     * Same type as the enclosing entry, so the tree can nest to any depth; no constructor assigns
     * it, so it is null by default.
     */
    private List<CityBean> children;
    
    public CityBean() {
    }
    
    /**
     * Sets only shortName and first; all other fields, including children, stay null.
     */
    public CityBean(String shortName, String first) {
        this.shortName = shortName;
        this.first = first;
    }
    
    public String getPpName() {
        return ppName;
    }
    
    public void setPpName(String ppName) {
        this.ppName = ppName;
    }
    
    public String getPpid() {
        return ppid;
    }
    
    public void setPpid(String ppid) {
        this.ppid = ppid;
    }
    
    public String getShortName() {
        return shortName;
    }
    
    public String getAreaId() {
        return areaId;
    }
    
    public String getPid() {
        return pid;
    }
    
    public String getName() {
        return name;
    }
    
    public String getFirst() {
        return first;
    }
    
    public List<CityBean> getChildren() {
        return children;
    }
}
