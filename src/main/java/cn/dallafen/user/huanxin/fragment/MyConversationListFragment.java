/*
 * An empty class that extends only Object and has no members.
 */
package cn.dallafen.user.huanxin.fragment;

public class MyConversationListFragment {
}
