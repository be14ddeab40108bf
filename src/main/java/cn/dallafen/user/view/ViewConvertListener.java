package cn.dallafen.user.view;

/**
 * NiceDialog 布局加载后填充其控件。
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
