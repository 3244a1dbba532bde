/*
 * Percent-encodes and decodes text via its bytes in a given charset, defaulting to UTF-8 when
 * null. Encoding copies bytes found in the safe bit set and writes all others as uppercase %XX,
 * optionally turning blanks into '+'. Decoding turns valid %XX pairs back into bytes, optionally
 * '+' into blank, then decodes the buffer. The bit sets index byte values 0 to 255 by ASCII code.
 */
package com.norvolix.feature.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.BitSet;

public class UrlCodec {
   private static final int RADIX = 16;
   static final BitSet GEN_DELIMS = new BitSet(256);
   static final BitSet SUB_DELIMS;
   static final BitSet UNRESERVED;
   static final BitSet URI_SAFE;

   static {
      GEN_DELIMS.set(58);
      GEN_DELIMS.set(47);
      GEN_DELIMS.set(63);
      GEN_DELIMS.set(35);
      GEN_DELIMS.set(91);
      GEN_DELIMS.set(93);
      GEN_DELIMS.set(64);

      int i;

      SUB_DELIMS = new BitSet(256);
      SUB_DELIMS.set(33);
      SUB_DELIMS.set(36);
      SUB_DELIMS.set(38);

      for(i = 39; i <= 44; ++i) {
         SUB_DELIMS.set(i);
      }

      SUB_DELIMS.set(59);
      SUB_DELIMS.set(61);
      UNRESERVED = new BitSet(256);

      // Lowercase letters, uppercase letters and digits, plus four punctuation codes, form the set
      // that encode, encodeInto and encodeIntoPlusMode treat as safe.
      for(i = 97; i <= 122; ++i) {
         UNRESERVED.set(i);
      }

      for(i = 65; i <= 90; ++i) {
         UNRESERVED.set(i);
      }

      for(i = 48; i <= 57; ++i) {
         UNRESERVED.set(i);
      }

      BitSet unreserved = UNRESERVED;
      unreserved.set(45);
      unreserved.set(46);
      unreserved.set(95);
      unreserved.set(126);
      // URI_SAFE is the union of SUB_DELIMS and UNRESERVED; GEN_DELIMS is not included.
      URI_SAFE = new BitSet(256);
      URI_SAFE.or(SUB_DELIMS);
      URI_SAFE.or(unreserved);
   }

   public UrlCodec() {
   }

   public static String decode(CharSequence content, Charset charset) {
      return decodeWithMode(content, charset, false);
   }

   static String decodeWithMode(CharSequence content, Charset charset, boolean plusAsBlank) {
      if (content == null) {
         return null;
      } else {
         // Each input char yields at most one byte (a valid three-char escape becomes one, every
         // other char stays one), so content.length() bytes always suffice.
         ByteBuffer bytes = ByteBuffer.allocate(content.length());
         CharBuffer chars = CharBuffer.wrap(content);

         while(chars.hasRemaining()) {
            char current = chars.get();
            // With fewer than two chars after '%', the '%' is written as a literal byte. Example:
            // "%C3%A9" yields bytes 0xC3 0xA9, which UTF-8 decodes to é.
            if (current == '%' && chars.remaining() >= 2) {
               char high = chars.get();
               char low = chars.get();
               int highDigit = Character.digit(high, RADIX);
               int lowDigit = Character.digit(low, RADIX);
               if (highDigit != -1 && lowDigit != -1) {
                  bytes.put((byte)((highDigit << 4) + lowDigit));
                  continue;
               }

               // not a valid escape: keep the characters as they are
               bytes.put((byte)37);
               bytes.put((byte)high);
               bytes.put((byte)low);
            } else if (plusAsBlank && current == '+') {
               bytes.put((byte)32);
            } else {
               bytes.put((byte)current);
            }
         }

         ((Buffer) bytes).flip();
         if (charset == null) {
            charset = StandardCharsets.UTF_8;
         }

         return charset.decode(bytes).toString();
      }
   }

   public static String encode(CharSequence content, Charset charset) {
      if (content == null) {
         return null;
      } else {
         StringBuilder builder = new StringBuilder();
         encodeIntoWith(builder, content, charset, UNRESERVED, false);
         return builder.toString();
      }
   }

   public static void encodeInto(StringBuilder buf, CharSequence content, Charset charset) {
      encodeIntoWith(buf, content, charset, UNRESERVED, false);
   }

   public static void encodeIntoWith(StringBuilder buf, CharSequence content, Charset charset, BitSet safechars, boolean blankAsPlus) {
      if (content == null) {
         return;
      }

      CharBuffer chars = CharBuffer.wrap(content);
      if (charset == null) {
         charset = StandardCharsets.UTF_8;
      }

      ByteBuffer bytes = charset.encode(chars);

      while(bytes.hasRemaining()) {
         byte current = bytes.get();
         // Masking maps signed bytes to 0 to 255; without it 0xC3 would be -61 and BitSet.get
         // would throw on the negative index. Example: a blank becomes "%20" unless blankAsPlus,
         // and é in UTF-8 becomes "%C3%A9".
         int value = current & 255;
         if (safechars.get(value)) {
            buf.append((char)value);
         } else if (blankAsPlus && value == 32) {
            buf.append("+");
         } else {
            buf.append("%");
            char high = Character.forDigit(value >> 4 & 15, RADIX);
            char low = Character.forDigit(current & 15, RADIX);
            buf.append(Character.toUpperCase(high));
            buf.append(Character.toUpperCase(low));
         }
      }

   }

   static void encodeIntoPlusMode(StringBuilder buf, CharSequence content, Charset charset, boolean blankAsPlus) {
      encodeIntoWith(buf, content, charset, UNRESERVED, blankAsPlus);
   }
}
