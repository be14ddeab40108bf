package cn.dallafen.user.bean.jsonbean;

/** 聊天前查询用户的返回，只读 code。 */
public class HxBean {
}
