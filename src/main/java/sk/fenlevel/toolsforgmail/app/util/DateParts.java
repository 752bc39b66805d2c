package sk.fenlevel.toolsforgmail.app.util;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * Class Provides data parts for date (hour, min, second, day...)
 */
public final class DateParts {

    /**
     * Convert milliseconds to LocalDateTime in the system default zone
     *
     * @param i Time in milliseconds
     * @return LocalDateTime
     */
    private LocalDateTime toDateTime( long i ) {
        // Each getter converts afresh, so reading several parts of one instant repeats this
        // conversion each time.
        return Instant.ofEpochMilli( i ).atZone( ZoneId.systemDefault() ).toLocalDateTime();
    }

    /**
     * Gets year from UTC milliseconds value
     *
     * @param i UTC milliseconds
     */
    public final int getYear( long i ) {
        return toDateTime( i ).getYear();
    }

    /**
     * Gets quarter from UTC milliseconds value
     *
     * @param i UTC milliseconds
     */
    public final int getQuarter( long i ) {
        // Groups months three at a time: getMonthValue() of 1 to 3 gives (0..2)/3+1 = 1, 4 to 6
        // gives 2, and 12 gives 11/3+1 = 4.
        return ( ( toDateTime( i ).getMonthValue() - 1 ) / 3 ) + 1;
    }

    /**
     * Gets month from UTC milliseconds value
     *
     * @param i UTC milliseconds
     */
    public final int getMonth( long i ) {
        return toDateTime( i ).getMonthValue();
    }

    /**
     * Gets day from UTC milliseconds value
     *
     * @param i UTC milliseconds
     */
    public final int getDay( long i ) {
        return toDateTime( i ).getDayOfMonth();
    }

    /**
     * Gets hours from UTC milliseconds value
     *
     * @param i UTC milliseconds
     */
    public final int getHour( long i ) {
        return toDateTime( i ).getHour();
    }

    /**
     * Gets min from UTC milliseconds value
     *
     * @param i UTC milliseconds
     */
    public final int getMinute( long i ) {
        return toDateTime( i ).getMinute();
    }
}
