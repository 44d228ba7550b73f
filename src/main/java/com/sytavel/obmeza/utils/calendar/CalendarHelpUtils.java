package com.sytavel.obmeza.utils.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * Puts reminders for web-page events into the device calendar. Without the calendar permissions
 * nothing is read or written.
 */
public class CalendarHelpUtils {

    /**
     * Whether the calendar already holds an event with this title starting at {@code start}
     * (seconds). False when the calendar cannot be read.
     */
    public static boolean judgeCalendarExit(Context context, String title, long start) {
        if (context == null || !hasPermission(context, Manifest.permission.READ_CALENDAR)) {
            return false;
        }
        String selection = CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " = ?";
        String[] args = new String[]{title == null ? "" : title, String.valueOf(start * 1000)};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID}, selection, args, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds an event from startMs to endMs into the first calendar of the device, with a reminder
     * remindMinutes before it. The listener gets onCalendarEvent with the event written, then
     * onSuccess once the reminder is in; it hears nothing when either step fails.
     */
    public static void addCalendarEventRemind(Context context, String title, String describe, long startMs,
                                              long endMs, int remindMinutes, CalendarEventListener listener) {
        if (context == null || !hasPermission(context, Manifest.permission.WRITE_CALENDAR)
                || !hasPermission(context, Manifest.permission.READ_CALENDAR)) {
            return;
        }
        long calendarId = findCalendarId(context);
        if (calendarId < 0) {
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, describe);
            event.put(CalendarContract.Events.DTSTART, startMs);
            event.put(CalendarContract.Events.DTEND, endMs > startMs ? endMs : startMs);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return;
            }
            long eventId = Long.parseLong(eventUri.getLastPathSegment());
            if (listener != null) {
                listener.onCalendarEvent(new CalendarEventListener.CalendarEvent(eventId, title, describe, startMs, endMs, remindMinutes));
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null && listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static long findCalendarId(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public interface CalendarEventListener {

        void onCalendarEvent(CalendarEvent calendarEvent);

        void onSuccess();

        /** One event as written into the calendar. */
        class CalendarEvent {
            public final long id;
            public final String title;
            public final String description;
            public final long startMs;
            public final long endMs;
            public final int remindMinutes;

            public CalendarEvent(long id, String title, String description, long startMs, long endMs, int remindMinutes) {
                this.id = id;
                this.title = title;
                this.description = description;
                this.startMs = startMs;
                this.endMs = endMs;
                this.remindMinutes = remindMinutes;
            }
        }
    }
}
