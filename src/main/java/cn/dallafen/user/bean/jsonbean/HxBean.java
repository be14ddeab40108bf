package cn.dallafen.user.bean.jsonbean;

/** The user lookup reply before a chat; only its code is read. */
public class HxBean {
}
