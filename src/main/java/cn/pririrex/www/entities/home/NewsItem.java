/*
 * Chooses a row type from vt: 2 gives -14, 3 gives -12 and 4 gives -13. Any other value, including
 * 0 when vt is never set, keeps the article type -11.
 */
package cn.pririrex.www.entities.home;

public class NewsItem extends ArticleItem {

    @Override
    public int getItemType() {
        int itemType = -11;
        switch (getVt()) {
            case 2:
                itemType = -14;
                break;

            case 3:
                itemType = -12;
                break;

            case 4:
                itemType = -13;
                break;
        }

        return itemType;
    }
}
