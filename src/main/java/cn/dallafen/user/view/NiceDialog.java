/*
 * The chained setters store a layout id and a fill callback, and the two overridden hooks hand
 * them to BaseNiceDialog. Values set after BaseNiceDialog has asked for them are not used.
 */
package cn.dallafen.user.view;

/**
 * A BaseNiceDialog built in place: NiceDialog.init().setLayoutId(...).setConvertListener(...)
 * then the BaseNiceDialog settings and show(fragmentManager).
 */
public class NiceDialog extends BaseNiceDialog {
    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        // This is 0 when setLayoutId was never called.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Without a listener the inflated layout is shown exactly as inflated.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
