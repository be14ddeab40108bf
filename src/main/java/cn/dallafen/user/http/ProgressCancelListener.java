package cn.dallafen.user.http;

/**
 * 监听器
 */
public interface ProgressCancelListener {
    /**
     * 取消进度对话框
     */
    void onCancelProgress();
}
