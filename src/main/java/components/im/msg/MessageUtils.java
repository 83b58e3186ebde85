/*
 * Helpers for message lists cover random ids, clock time, and time-base separator messages with
 * readable labels. sliceMessages picks which part of a list gets fresh separators. insertTimeBases
 * rebuilds that part by dropping old separators and adding new ones at gaps over ten minutes.
 * formatTime builds each label relative to the current date in the default calendar.
 */
package components.im.msg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class MessageUtils {

    public static String randomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns null for a null or empty list, and otherwise a new list; any mode other than 1 or 2
     * reprocesses the whole list.
     */
    public static List<Message2> sliceMessages(List<Message2> list, int mode) {
        int start, end;
        if (list == null || list.size() <= 0)
            return null;
        // Mode 1 reworks only the messages before the first separator. With a separator at index
        // 3, indices 0 to 2 are rebuilt and 3 onward are copied as they are. A separator at index
        // 0 makes end -1, so the list is copied untouched.
        if (mode == 1) { //before
            start = 0;
            end = list.size() - 1;
            for (int i = 0; i < list.size(); i++) {
                Message2 msg = list.get(i);
                IMessageType type = msg.getType();
                if (type == IMessageType.MESSAGE_TIME_BASE) {
                    end = i - 1;
                    break;
                }
            }
            return insertTimeBases(list, start, end);
        } else if (mode == 2) { // after
            start = 0;
            end = list.size() - 1;

            for (int i = 0; i < list.size(); i++) {
                Message2 msg = list.get(end - i);
                IMessageType type = msg.getType();
                if (type == IMessageType.MESSAGE_TIME_BASE) {
                    start = end - i;
                    break;
                }
            }

            end = list.size() - 1;
            return insertTimeBases(list, start, end);
        }

        return insertTimeBases(list, 0, list.size() - 1);
    }

    public static List<Message2> insertTimeBases(List<Message2> list, int start, int end) {
        List<Message2> result = new ArrayList<Message2>();
        Message2 last = null;

        // Clamps end to the last index so an oversized end is harmless.
        end = end < list.size() - 1 ? end : list.size() - 1;

        if (start > 0) {
            result.addAll(list.subList(0, start));
        }

        while (start <= end) {
            Message2 message = list.get(start);
            IMessageType type = message.getType();
            // Existing separators are skipped and last keeps pointing at the previous real
            // message, so separators are not duplicated.
            if (type == IMessageType.MESSAGE_TIME_BASE) { // 过滤时间基
                message = last;
            } else {
                // 10*60*1000 = 600000 ms: messages at 0 and 700000 each get a separator, but a
                // second message at 500000 would not. The first message in range always gets one.
                if (last == null || message.time - last.time > 10 * 60 * 1000) {
                    result.add(MessageBuilder2.createTimeBase(message.time, formatTime(message.time)));
                }
                result.add(message);
            }

            start++;
            last = message;
        }

        if (end < list.size() - 1) {
            result.addAll(list.subList(end + 1, list.size()));
        }

        return result;
    }

    /**
     * Checks run from most to least specific, so today wins over same week. For example, a Tuesday
     * earlier in the current week prints as 周二 plus the time.
     */
    public static String formatTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int y, mon, d, h, min, w;
        y = calendar.get(Calendar.YEAR);
        mon = calendar.get(Calendar.MONTH);
        d = calendar.get(Calendar.DAY_OF_MONTH);
        h = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        w = calendar.get(Calendar.DAY_OF_WEEK);

        // Indexed by DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1.
        String weekDes[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        String result;

        if (isToday(timestamp)) {
            result = String.format("今天 %02d:%02d", h, min);
        } else if (isYesterday(timestamp)) {
            result = String.format("昨天 %02d:%02d", h, min);
        } else if (isSameWeek(timestamp)) {
            result = String.format("%s %02d:%02d", weekDes[w - 1], h, min);
        } else if (isThisYear(timestamp)) {
            // Calendar.MONTH is zero-based, hence the +1.
            result = String.format("%02d-%02d %02d:%02d", mon + 1, d, h, min);
        } else {
            result = String.format("%d-%02d-%02d %02d:%02d", y, mon + 1, d, h, min);
        }

        return result;
    }

    private static boolean isToday(long timestamp) {
        return isSameDay(now(), timestamp);
    }

    private static boolean isYesterday(long timestamp) {
        // Compares with the calendar day of exactly 24 hours before now.
        long seg = 24 * 60 * 60 * 1000;
        return isSameDay(timestamp, now() - seg);
    }

    private static boolean isThisYear(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int y = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date());
        return y == calendar.get(Calendar.YEAR);
    }

    private static boolean isSameDay(long timestamp1, long timestamp2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp1);
        int y1, m1, d1, y2, m2, d2;
        y1 = calendar.get(Calendar.YEAR);
        m1 = calendar.get(Calendar.MONTH);
        d1 = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(timestamp2);

        y2 = calendar.get(Calendar.YEAR);
        m2 = calendar.get(Calendar.MONTH);
        d2 = calendar.get(Calendar.DAY_OF_MONTH);

        return y1 == y2 && m1 == m2 && d1 == d2;
    }

    public static long now() {
        return new Date().getTime();
    }

    /**
     * Weeks follow the default Calendar's locale settings, and both the year and the week number
     * must match.
     */
    public static boolean isSameWeek(long timestamp) {
        Calendar nowCalendar = Calendar.getInstance(); // 当前日期
        Calendar targetCalendar = Calendar.getInstance(); // 目标日期
        nowCalendar.setTime(new Date());
        targetCalendar.setTimeInMillis(timestamp);
        int nowWeek = nowCalendar.get(Calendar.WEEK_OF_YEAR);
        int targetWeek = targetCalendar.get(Calendar.WEEK_OF_YEAR);
        return nowCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR) && nowWeek == targetWeek;
    }
}
