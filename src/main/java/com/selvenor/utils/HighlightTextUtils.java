/*
 * Splits a string into plain and highlighted pieces and rebuilds them as styled text. splitNumbers
 * runs a digit regex through splitByPattern, which returns an ordered list of TextSegment objects
 * covering the whole non-blank source. buildSpannable then joins any such list and colors every
 * segment whose type is not normal. The two steps share no state, so buildSpannable accepts
 * segments from any source.
 */
package com.selvenor.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightTextUtils {

  public static SpannableStringBuilder buildSpannable(
      List<TextSegment> segments, @ColorInt int highlightColor, TextTransformer transformer) {
    if (segments == null || segments.isEmpty()) {
      return null;
    }
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    for (TextSegment segment : segments) {
      if (segment == null) continue;
      // Blank segments are dropped entirely, so whitespace between highlighted runs is lost: for
      // "1 2" the middle " " segment is skipped and the result reads "12".
      if ((segment.text == null) || segment.text.trim().isEmpty()) continue;
      String label = segment.text;
      if (transformer != null) {
        label = transformer.transform(label);
      }
      if (segment.type == SegmentType.normal) {
        spannableStringBuilder.append(label);
        continue;
      }
      // The span covers the transformed label. INCLUSIVE_EXCLUSIVE makes text later inserted at
      // its start take the color, while text inserted at its end does not.
      SpannableString labelSpan = new SpannableString(label);
      labelSpan.setSpan(
          new ForegroundColorSpan(highlightColor),
          0,
          labelSpan.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.append(labelSpan);
    }
    return spannableStringBuilder;
  }

  private static List<TextSegment> splitByPattern(String source, String pattern, SegmentType type) {
    if (source == null || source.trim().isEmpty()) {
      return null;
    }
    Matcher m = Pattern.compile(pattern).matcher(source);
    int indexEnd = 0;
    List<TextSegment> segments = new ArrayList<>();
    // Each match first emits any unmatched gap before it as a normal segment, then the match
    // itself; "ab12cd3" gives normal "ab", number "12", normal "cd", number "3".
    while (m.find()) {
      int start = m.start();
      int end = m.end();
      if (start > indexEnd) {
        segments.add(new TextSegment(SegmentType.normal, source.substring(indexEnd, start)));
      }
      segments.add(new TextSegment(type, source.substring(start, end)));
      indexEnd = end;
    }
    // Adds the tail after the last match, or the whole string when nothing matched.
    if (indexEnd < source.length()) {
      segments.add(new TextSegment(SegmentType.normal, source.substring(indexEnd)));
    }
    return segments;
  }

  public static final class TextSegment {
    public final SegmentType type;
    public final String text;

    public TextSegment(SegmentType type, String text) {
      this.type = type;
      this.text = text;
    }
  }

  public interface TextTransformer {
    String transform(String raw);
  }

  public enum SegmentType {
    normal,
    number,
    money
  }

  public static List<TextSegment> splitNumbers(String source) {
    return splitByPattern(source, "[0-9]+", SegmentType.number);
  }
}
