package com.weldavo.smsscheduler.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ValidateUtil {
    /**
     * Parses both strings with the given pattern and returns true when dateFromStr is at or after
     * dateToValidate. A parse failure or null input is caught and gives false.
     */
    public static boolean isDateAfter (String dateFormat, String dateToValidate, String dateFromStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());

            Date fromDate = sdf.parse(dateFromStr);
            Date toDate = sdf.parse(dateToValidate);

            if(fromDate.after(toDate) || fromDate.equals(toDate)){
                return  true;
            }else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isTimeAfter(Date dateFrom, Date dateTo) {
        // Equal dates count as passing, as in isDateAfter.
        return dateFrom.after(dateTo) || dateFrom.equals(dateTo);
    }

    public static boolean isValidMobile(String phone) {
        // Only the length is tested: 5 or 17 characters fail, and 6 through 16 pass; a null phone
        // throws.
        if (phone.length() < 6 || phone.length() > 16) {
            return false;
        } else {
            return true;
        }
    }
}
