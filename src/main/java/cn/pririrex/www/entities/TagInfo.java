/*
 * Tag with type, text and color strings, all empty by default; getTypeColor turns the color string
 * into an Android color int.
 */
package cn.pririrex.www.entities;

import android.graphics.Color;

import cn.pririrex.www.utils.TextValidator;


public class TagInfo {

    private String type = "";
    private String text = "";
    private String color = "";

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getTypeColor() {
        int typeColor = -2081217;
        try {
            // A color that fails TextValidator is replaced by "#e03e3f"; if parseColor still
            // throws, the preset int above is returned.
            typeColor = Color.parseColor(TextValidator.isValidColor(color) ? color : "#e03e3f");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeColor;
    }
}
