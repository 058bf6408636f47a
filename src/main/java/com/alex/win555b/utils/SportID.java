/*
 * Maps each sport to a fixed numeric ID that is separate from its ordinal.
 */
package com.alex.win555b.utils;

public enum SportID {
    SOCCER(1),
    TENNIS(2),
    BASKETBALL(3),
    VOLLEYBALL(4),
    FOOTBALL(5),
    HANDBALL(6),
    ICE_HOCKEY(7),
    BASEBALL(8),
    SNOOKER(9),
    TABLE_TENNIS(10),
    BOXING(11),
    GOLF(12),
    RUGBY_LEAGUE(13),
    RUGBY_UNION(14),
    CYCLING(15),
    FUTSAL(16),
    /**
     * IDs are not contiguous, since 17 is skipped, so getValue() returns 18 for CRICKET while its
     * ordinal is 16.
     */
    CRICKET(18),
    BADMINTON(19),
    BEACH_VOLLEYBALL(20);

    int value;

    SportID(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }
}
