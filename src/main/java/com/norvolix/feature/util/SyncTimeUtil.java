/*
 * Keeps an offset between the device clock and a server GMT timestamp, in memory and in the disk
 * cache under one key, and adds it to the device's current time. Callers pass the server time
 * string and an hour shift to updateSyncTime. The getters load the stored entity lazily and return
 * device time plus offset, either in GMT or shifted by the stored stz hours.
 */
package com.norvolix.feature.util;

import android.text.TextUtils;

import com.norvolix.feature.repository.model.entity.SyncTimeEntity;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SyncTimeUtil {
   /**
    * Stays null until a load finds a stored entity, so each getter retries the disk read while
    * nothing is stored.
    */
   private static SyncTimeEntity cachedSyncTime;

   public static long getSyncedMillis() {
      return toStzMillis(getStz()) + getOffset();
   }

   private static long parseGmtMillis(String text) {
      try {
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
         format.setTimeZone(TimeZone.getTimeZone("GMT"));
         return format.parse(text).getTime();
      } catch (Exception e) {
         // A parse failure yields 0, which updateSyncTime treats as having no timestamp and
         // ignores.
         return 0L;
      }
   }

   public static String currentGmtString() {
      long millis = toStzMillis(0) + getOffset();
      Date date = new Date(millis);
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      return format.format(date);
   }

   public static long getOffset() {
      if (cachedSyncTime == null) {
         loadSyncTime();
      }

      SyncTimeEntity entity = cachedSyncTime;
      return entity != null ? entity.getOffset() : 0L;
   }

   public static int getStz() {
      if (cachedSyncTime == null) {
         loadSyncTime();
      }

      SyncTimeEntity entity = cachedSyncTime;
      return entity != null ? entity.getStz() : 0;
   }

   public static long getSyncedGmtMillis() {
      return toStzMillis(0) + getOffset();
   }

   // current time truncated to whole seconds, shifted by stz hours
   public static long toStzMillis(int stz) {
      Date now = new Date(System.currentTimeMillis());
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
      format.setTimeZone(TimeZone.getTimeZone("GMT"));
      String formatted = format.format(now);

      try {
         // Example: stz 8 adds 8 * 3600 * 1000 = 28,800,000 ms; only stz * 3600 is computed as
         // int, and the 1000L makes the last multiply long.
         return format.parse(formatted).getTime() + stz * 3600 * 1000L;
      } catch (Exception e) {
         LogUtils.e(e);
         return 0L;
      }
   }

   private static void loadSyncTime() {
      cachedSyncTime = (SyncTimeEntity)CacheDiskStaticUtils.getSerializable("sync_time_bean");
   }

   private static void saveSyncTime(String stutc, int stz, long offset) {
      SyncTimeEntity entity = new SyncTimeEntity();
      entity.setOffset(offset);
      entity.setStutc(stutc);
      entity.setStz(stz);
      cachedSyncTime = entity;
      CacheDiskStaticUtils.put("sync_time_bean", entity);
   }

   // stores a new offset only when none exists yet or it drifts by more than 3 seconds
   public static void updateSyncTime(String stutc, int stz) {
      if (!TextUtils.isEmpty(stutc)) {
         long offset = parseGmtMillis(stutc);
         if (offset != 0L) {
            // The offset is server GMT time minus device GMT time, and a stored 0 counts as none.
            // Example: a server 5,000 ms ahead stores 5000; a later 6,500 (drift 1,500) is
            // ignored, while 9,000 (drift 4,000) replaces it.
            offset -= toStzMillis(0);
            if (getOffset() == 0L) {
               saveSyncTime(stutc, stz, offset);
            } else if (offset - getOffset() > 3000L || offset - getOffset() < -3000L) {
               saveSyncTime(stutc, stz, offset);
            }

         }
      }
   }
}
