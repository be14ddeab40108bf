/*
 * Callback that receives a clicked item's string and its position.
 */
package cn.dallafen.user.weidgt;

public interface IOnItemClickListener {
    public void onClick(String item, int position);
}
