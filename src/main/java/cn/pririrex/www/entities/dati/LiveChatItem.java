/*
 * Picks a list row type for a chat message from its inherited fields, and falls back to the
 * parent's type when no rule applies.
 */
package cn.pririrex.www.entities.dati;

import cn.pririrex.www.entities.LiveMessageInfo;

public class LiveChatItem extends LiveMessageInfo {

    @Override
    public int getItemType() {

        try{


            LiveMessageInfo.ContentEntity content = getC();

            // Only type-0 messages get a custom row. With no un and a non-null l, the result is
            // 102; otherwise f picks 201 or 100.
            if(getT() == 0){
                boolean isLian = false;
                if(getUn() != null){
                    isLian = true;
                }

                if(!isLian && content.getL() != null){
                    return 102;
                }

                if(getF()){
                    return 201;
                }
                else{
                    return 100;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return super.getItemType();
    }
}
