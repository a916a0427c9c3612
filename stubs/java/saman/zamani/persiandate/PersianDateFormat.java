// Stand-in for the PersianDate library (saman.zamani.persiandate): only the members this app calls.
package saman.zamani.persiandate;

import java.util.Locale;

/**
 * Formats a PersianDate with PHP date()-style letters: Y year, m / n month with / without a
 * leading zero, F month name, d / j day with / without a leading zero, H / G hour 0-23, h / g hour
 * 1-12, i minutes, s seconds, a "ق.ظ" (before noon) or "ب.ظ" (after noon). Other characters are
 * copied as they are.
 */
public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        int hour12 = date.hour % 12 == 0 ? 12 : date.hour % 12;
        StringBuilder text = new StringBuilder();
        for (char letter : pattern.toCharArray()) {
            switch (letter) {
                case 'Y': text.append(date.year); break;
                case 'm': text.append(twoDigits(date.month)); break;
                case 'n': text.append(date.month); break;
                case 'F': text.append(date.monthName); break;
                case 'd': text.append(twoDigits(date.day)); break;
                case 'j': text.append(date.day); break;
                case 'H': text.append(twoDigits(date.hour)); break;
                case 'G': text.append(date.hour); break;
                case 'h': text.append(twoDigits(hour12)); break;
                case 'g': text.append(hour12); break;
                case 'i': text.append(twoDigits(date.minute)); break;
                case 's': text.append(twoDigits(date.second)); break;
                case 'a': text.append(date.hour < 12 ? "ق.ظ" : "ب.ظ"); break;
                default: text.append(letter);
            }
        }
        return text.toString();
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
