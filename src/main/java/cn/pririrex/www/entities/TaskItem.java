/*
 * Task list row of type 10001 carrying a name, an award and target versus current progress.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TaskItem implements MultiItemEntity {

    private String name;
    private int award;
    private int progress;
    private int nowProgress;

    public String getName() {
        return name;
    }

    public int getAward() {
        return award;
    }

    public int getProgress() {
        return progress;
    }

    public int getNowProgress() {
        return nowProgress;
    }

    /**
     * Compares for exact equality: 5 of 5 is finished, 4 of 5 is not.
     */
    public boolean isFinished(){
        return nowProgress==progress;
    }

    @Override
    public int getItemType() {
        return 10001;
    }
}
