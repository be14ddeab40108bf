/*
 * Declares an empty public class with no fields or methods.
 */
package cn.dallafen.user.huanxin;

public class DemoModel {
}
