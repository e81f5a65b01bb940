/*
 * Serves only as a holder for the Type enum of twelve post kinds; ordinals follow declaration
 * order, so reordering the constants changes them.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class CirclePostItemInfo implements Serializable{
    public static enum Type {
        HEADER, TEXT, SHARE_SOCCER_PLAN, RECOMMEND_FOCUS, TEXT_IMAGES,
        SHARE_ARTICLE, ONE_TEXT_IMAGE, SHARE_SSQ_DLT_PLAN,FUCAI_3D,SHARE_BASKETBALL_PLAN,CIRCLE_TYPE,PL3
    }

}
