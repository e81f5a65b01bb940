/*
 * Builds one schedule day's list section: a title row with the date and a relative day label, then
 * that day's matches or a single placeholder row.
 */
package cn.pririrex.www.entities.database;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.ItemTypeEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleDayGroup {
    private List<LeagueScheduleModel> list;

    /**
     * day must not be null. If it has at least 10 characters, characters 5–6 and 8–9 become
     * "MM月DD日"; a shorter day is used as the title unchanged.
     */
    public List<MultiItemEntity> getItemList(String day) {
        String title = day;
        if (day.length() >= 10) {
            title = day.substring(5,7) + "月" + day.substring(8,10) + "日";
        }

        try {
            String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            Calendar cal = Calendar.getInstance();
            // The date is parsed by DateUtils.parse. On a ParseException the title keeps only its
            // date part.
            cal.setTime(cai88.common.DateUtils.parse(day));
            // Clearing the time fields on both calendars lets whole days be compared with ==, in
            // the default time zone.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            Calendar calToday = Calendar.getInstance();
            calToday.setTime(new Date());
            calToday.set(Calendar.HOUR_OF_DAY, 0);
            calToday.set(Calendar.MINUTE, 0);
            calToday.set(Calendar.SECOND, 0);
            calToday.set(Calendar.MILLISECOND, 0);

            if (cal.getTimeInMillis() == calToday.getTimeInMillis()) {
                title += " 今天";
            } else {
                // Moves today's midnight forward by one day to test for tomorrow.
                calToday.add(Calendar.DATE, 1);
                if (cal.getTimeInMillis() == calToday.getTimeInMillis()) {
                    title += " 明天";
                } else {
                    // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 lines it up with weekDays,
                    // where index 0 is "周日".
                    int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
                    if(index < 0){
                        index = 0;
                    }
                    title += " " + weekDays[index];
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        List<MultiItemEntity> tempList = new ArrayList<>();
        tempList.add(new ActiveItem(title));
        if (null != list && list.size() > 0) {
            tempList.addAll(list);
        } else {
            // With no matches, an ItemTypeEntity of type 13 fills the section, so the title never
            // stands alone.
            tempList.add(new ItemTypeEntity(13));
        }

        return tempList;
    }
}
