/*
 * Keeps one lazily created, shared helper that holds chat-related state: two DAOs, a cached user
 * name and a robot map. Callers reach it through getInstance. Only the user-name lookup does real
 * work, and init and registerMessageListener have empty bodies. initDbDao builds both DAOs from
 * appContext, so appContext must be set before it runs.
 */
package cn.dallafen.user.huanxin;

import android.content.Context;
import android.text.TextUtils;

import cn.dallafen.user.huanxin.db.InviteMessgeDao;
import cn.dallafen.user.huanxin.db.UserDao;
import cn.dallafen.user.huanxin.domain.RobotUser;

import com.orhanobut.hawk.Hawk;

import java.util.Map;

/**
 * 环信easeUI 配置
 */
public class HxEaseuiHelper {

	private DemoModel demoModel = null;
	private String username;
	private Map<String, RobotUser> robotList;
	private String TAG = "HxEaseuiHelper";

	private static HxEaseuiHelper instance = null;
	
	private Context appContext;
	private UserDao userDao;
	private InviteMessgeDao inviteMessgeDao;

	/**
	 * Synchronized so that concurrent first calls create only one instance; every later call
	 * returns that same object.
	 */
	public synchronized static HxEaseuiHelper getInstance() {
		if (instance == null) {
			instance = new HxEaseuiHelper();
		}
		return instance;
	}
	
	public void init(Context context) {
	}
	
	private void initDbDao() {
		inviteMessgeDao = new InviteMessgeDao(appContext);
		userDao = new UserDao(appContext);
	}
	

	/**
	 * Global listener setup consists only of registerMessageListener.
	 */
	protected void setGlobalListeners(){
		registerMessageListener();
	}
	
	/**
	 * set global listener
	 */
	protected void registerMessageListener() {

	}
	
	/**
	 * The name is cached lazily. Hawk's "nickname" value is read only while username is null and
	 * is copied only if it is non-empty, so a missing or empty nickname returns null and is
	 * retried on the next call. Once the name is set, later changes to the Hawk value are not
	 * seen.
	 */
	public String getCurrentUsernName(){
		if(username == null && !TextUtils.isEmpty((String) Hawk.get("nickname"))){
			username = (String) Hawk.get("nickname");
		}
		return username;
	}

}
