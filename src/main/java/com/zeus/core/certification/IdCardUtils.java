package com.zeus.core.certification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Age from a mainland resident ID number: 18 characters (17 digits and an ISO 7064 MOD 11-2
 * check character, birth date yyyyMMdd at 6..14) or the old 15 digits (yyMMdd of the 1900s at
 * 6..12).
 */
class IdCardUtils {
    /**
     * ISO 7064 MOD 11-2 weights for the first 17 digits.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * @return the age in whole years, or -1 for an invalid number or a future birth date
     */
    static int getAgeFromIdNumber(String id) {
        String birthDate;
        // The 18-character form needs 17 digits; only the last character may be 'X'.
        if (id != null && id.length() == 18 && id.substring(0, 17).matches("[0-9]{17}")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // The check character is CHECK_CODES at sum % 11, for example 2 gives 'X'. A
            // lower-case 'x' is accepted.
            if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return -1;
            }
            birthDate = id.substring(6, 14);
        } else if (id != null && id.matches("[0-9]{15}")) {
            // Old 15-digit numbers hold a two-digit year, always read as 19yy.
            birthDate = "19" + id.substring(6, 12);
        } else {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects dates such as 19990230 instead of rolling them over.
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(format.parse(birthDate));
        } catch (ParseException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        if (birth.after(now)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtract a year when this year's birthday is still to come: born 20100615, on 20240614
        // the age is 13.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
