/*
 * Chooses a chat message's list row type from its t value and its content, falling back to the
 * parent's type for other t values, unmatched cases or any exception.
 */
package cn.pririrex.www.entities;


public class LiveMessageItem extends LiveMessageInfo {

    @Override
    public int getItemType() {
        ContentEntity contentEntity = getC();
        try {
            if (getT() == 1) {
                // For t 1, a format of "gif" in any letter case gives 303; anything else gives
                // 301.
                return "gif".equalsIgnoreCase(contentEntity.getF()) ? 303 : 301;
            }
            if (getT() == 2) {
                // For t 2, exactly 2 selections give 104 and 3 give 105; other counts fall through
                // to the parent's type.
                if (contentEntity.getSelections().size() == 2) {
                    return 104;
                }
                if (contentEntity.getSelections().size() == 3) {
                    return 105;
                }
            }
            if (getT() == 0) {
                //处理自定义格式的聊天室文本消息
                if (getUn() != null && contentEntity.getL() != null) {
                    return 302;
                }
                if (getUn() == null && contentEntity.getL() != null) {
                    return 102;
                }
                if (contentEntity.getH() != null) {
                    return 103;
                }
                return 100;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getItemType();
    }
}
