/*
 * Picks a list row type for a live message from its t value and content, falling back to the
 * parent's type.
 */
package cn.pririrex.www.entities;

public class LiveMessageItem2 extends LiveMessageInfo{

    @Override
    public int getItemType() {


        ContentEntity c = getC();
        // Any exception, such as from a null content or selections list, is printed and falls
        // through to the parent type.
        try {
            if (getT() == 0) {

                if (getUn() == null && c.getL() != null) {
                    return 102;
                }

                if (getF()) {
                    return 201;
                }

                return 100;
            }else if (getT() == 3) {
                if ("gif".equalsIgnoreCase(c.getF())) {
                    return 203;
                } else {
                    return 202;
                }
            }else if (getT() == 4) {
                // A type-4 message with any selection count other than 2 or 3 also falls back to
                // super.
                if (c.getSelections().size()==2) {
                    return 104;
                }else if (c.getSelections().size()==3) {
                    return 105;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getItemType();
    }
}
