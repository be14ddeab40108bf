/*
 * Plain holder for one label's name and its background, stroke and text colour strings.
 */
package cn.dallafen.user.weidgt;

public class GameLabel {
    public String backgroudColor;
    public String name;
    public String strokeColor;
    public String textColor;
}
