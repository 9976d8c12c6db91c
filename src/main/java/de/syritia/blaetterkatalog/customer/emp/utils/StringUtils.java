/*
 * Provides an emptiness check and a replace-all that tolerates null. The public replace delegates
 * to a private worker that can also cap the number of replacements and match case-insensitively.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

public class StringUtils {

    public static final int INDEX_NOT_FOUND = -1;

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static String replace(String text, String searchString, String replacement) {
        // A max of -1 means unlimited: decrementing never reaches 0, so the loop only stops when
        // no further match is found.
        return replace(text, searchString, replacement, -1, false);
    }

    private static String replace(
            String text,
            String searchString,
            String replacement,
            int max,
            boolean ignoreCase) {
        // Null or empty text or search string, a null replacement, or max 0 return the text
        // unchanged.
        if (!isEmpty(text) && !isEmpty(searchString) && replacement != null && max != 0) {
            String searchText = text;
            if (ignoreCase) {
                // Matches are found in a lowercased copy, but pieces are copied from the original
                // text, so unmatched parts keep their casing.
                searchText = text.toLowerCase();
                searchString = searchString.toLowerCase();
            }

            int start = 0;
            int end = searchText.indexOf(searchString, start);
            if (end == INDEX_NOT_FOUND) {
                return text;
            } else {
                int replLength = searchString.length();
                int increase = replacement.length() - replLength;
                increase = increase < 0?0:increase;
                // Capacity estimate: growth per match, floored at 0, times 16 when unlimited or
                // times max capped at 64; replacing "." with "--" in "a.b.c" gives 1*16, so
                // capacity 21 and result "a--b--c".
                increase *= max < 0?16:(max > 64?64:max);
                StringBuilder buf = new StringBuilder(text.length() + increase);

                while(end != INDEX_NOT_FOUND) {
                    buf.append(text.substring(start, end)).append(replacement);
                    start = end + replLength;
                    --max;
                    if (max == 0) {
                        break;
                    }

                    end = searchText.indexOf(searchString, start);
                }

                // Appends the tail after the last match, or the rest of the text once the cap is
                // reached.
                buf.append(text.substring(start));
                return buf.toString();
            }
        } else {
            return text;
        }
    }

}
