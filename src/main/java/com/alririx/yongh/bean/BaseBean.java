/*
 * Empty marker superclass; each subclass becomes Serializable by inheriting from it.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
