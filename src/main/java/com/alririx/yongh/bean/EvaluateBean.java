/*
 * Declares an empty class that has no fields and no methods.
 */
package com.alririx.yongh.bean;

public class EvaluateBean {
}
