/*
 * Holds a single image string and nothing else.
 */
package com.alririx.yongh.bean;

public class EvaluateImageBean {
    public String img;
}
