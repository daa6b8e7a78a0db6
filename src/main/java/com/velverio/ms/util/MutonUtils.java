/*
 * Maps a rank given as a decimal string to an Android drawable resource ID for a ranking badge,
 * using two parallel tables. getRankId uses the plain badge for every rank. getRankIdPink shares
 * the first three badges and switches to pink variants from rank 4 on. Both methods are stateless,
 * compare the argument by exact string equality and return 0 when nothing matches, so they can be
 * called in any order and callers must handle the 0 result.
 */
package com.velverio.ms.util;

import com.velverio.ms.R;

public class MutonUtils {

    /**
     * Private so the class cannot be instantiated; all use goes through the two static lookups.
     */
    private MutonUtils() {
        super();
    }

    /**
     * Returns the R.drawable ID of the plain badge for ranks "1" through "50", or 0 for anything
     * else, including null, the empty string, zero-padded forms such as "07", surrounding spaces
     * and numbers above 50. Each branch calls equals on the literal rather than on rank, so a null
     * argument falls through every test instead of throwing. Example: "7" reaches the seventh
     * branch and yields ranking_07, while "51" matches nothing and yields 0.
     */
    public static final int getRankId(String rank) {

        // 0 is the result for any unmatched rank; Android never assigns 0 to a real resource, so
        // callers can test for it before setting an image.
        int rankId = 0;

        // The space before .equals in the single-digit branches is only formatting; the compared
        // string is still "1" with no padding.
        if ("1" .equals(rank)){
            rankId = R.drawable.ranking_01;
        } else if ("2" .equals(rank)){
            rankId = R.drawable.ranking_02;
        } else if ("3" .equals(rank)){
            rankId = R.drawable.ranking_03;
        } else if ("4" .equals(rank)){
            rankId = R.drawable.ranking_04;
        } else if ("5" .equals(rank)){
            rankId = R.drawable.ranking_05;
        } else if ("6" .equals(rank)){
            rankId = R.drawable.ranking_06;
        } else if ("7" .equals(rank)){
            rankId = R.drawable.ranking_07;
        } else if ("8" .equals(rank)){
            rankId = R.drawable.ranking_08;
        } else if ("9" .equals(rank)){
            rankId = R.drawable.ranking_09;
        } else if ("10".equals(rank)){
            // Two-digit ranks map to the file with the same number, while ranks 1 to 9 map to
            // files with a leading zero, so "10" gives ranking_10 but "9" gives ranking_09.
            rankId = R.drawable.ranking_10;
        } else if ("11".equals(rank)){
            rankId = R.drawable.ranking_11;
        } else if ("12".equals(rank)){
            rankId = R.drawable.ranking_12;
        } else if ("13".equals(rank)){
            rankId = R.drawable.ranking_13;
        } else if ("14".equals(rank)){
            rankId = R.drawable.ranking_14;
        } else if ("15".equals(rank)){
            rankId = R.drawable.ranking_15;
        } else if ("16".equals(rank)){
            rankId = R.drawable.ranking_16;
        } else if ("17".equals(rank)){
            rankId = R.drawable.ranking_17;
        } else if ("18".equals(rank)){
            rankId = R.drawable.ranking_18;
        } else if ("19".equals(rank)){
            rankId = R.drawable.ranking_19;
        } else if ("20".equals(rank)){
            rankId = R.drawable.ranking_20;
        } else if ("21".equals(rank)){
            rankId = R.drawable.ranking_21;
        } else if ("22".equals(rank)){
            rankId = R.drawable.ranking_22;
        } else if ("23".equals(rank)){
            rankId = R.drawable.ranking_23;
        } else if ("24".equals(rank)){
            rankId = R.drawable.ranking_24;
        } else if ("25".equals(rank)){
            rankId = R.drawable.ranking_25;
        } else if ("26".equals(rank)){
            rankId = R.drawable.ranking_26;
        } else if ("27".equals(rank)){
            rankId = R.drawable.ranking_27;
        } else if ("28".equals(rank)){
            rankId = R.drawable.ranking_28;
        } else if ("29".equals(rank)){
            rankId = R.drawable.ranking_29;
        } else if ("30".equals(rank)){
            rankId = R.drawable.ranking_30;
        } else if ("31".equals(rank)){
            rankId = R.drawable.ranking_31;
        } else if ("32".equals(rank)){
            rankId = R.drawable.ranking_32;
        } else if ("33".equals(rank)){
            rankId = R.drawable.ranking_33;
        } else if ("34".equals(rank)){
            rankId = R.drawable.ranking_34;
        } else if ("35".equals(rank)){
            rankId = R.drawable.ranking_35;
        } else if ("36".equals(rank)){
            rankId = R.drawable.ranking_36;
        } else if ("37".equals(rank)){
            rankId = R.drawable.ranking_37;
        } else if ("38".equals(rank)){
            rankId = R.drawable.ranking_38;
        } else if ("39".equals(rank)){
            rankId = R.drawable.ranking_39;
        } else if ("40".equals(rank)){
            rankId = R.drawable.ranking_40;
        } else if ("41".equals(rank)){
            rankId = R.drawable.ranking_41;
        } else if ("42".equals(rank)){
            rankId = R.drawable.ranking_42;
        } else if ("43".equals(rank)){
            rankId = R.drawable.ranking_43;
        } else if ("44".equals(rank)){
            rankId = R.drawable.ranking_44;
        } else if ("45".equals(rank)){
            rankId = R.drawable.ranking_45;
        } else if ("46".equals(rank)){
            rankId = R.drawable.ranking_46;
        } else if ("47".equals(rank)){
            rankId = R.drawable.ranking_47;
        } else if ("48".equals(rank)){
            rankId = R.drawable.ranking_48;
        } else if ("49".equals(rank)){
            rankId = R.drawable.ranking_49;
        } else if ("50".equals(rank)){
            // Rank 50 is the last entry; supporting higher ranks needs a new branch here and a
            // matching drawable, plus the same change in getRankIdPink to keep the two tables the
            // same length.
            rankId = R.drawable.ranking_50;
        }

        // The chain stops at the first match, and because every literal is different, at most one
        // branch can set rankId.
        return rankId;
    }

    /**
     * Same lookup and same 0 result for unmatched, null or padded input as getRankId, but returns
     * the pink badge variant for ranks 4 through 50. Example: "2" yields ranking_02 here just as
     * in getRankId, while "4" yields ranking_04_pink instead of ranking_04.
     */
    public static final int getRankIdPink(String rank) {

        int rankId = 0;

        // Ranks 1 to 3 return the same plain drawables as getRankId; this table has no pink form
        // for these three.
        if ("1" .equals(rank)){
            rankId = R.drawable.ranking_01;
        } else if ("2" .equals(rank)){
            rankId = R.drawable.ranking_02;
        } else if ("3" .equals(rank)){
            rankId = R.drawable.ranking_03;
        } else if ("4" .equals(rank)){
            // From here through rank 50, each branch returns the _pink drawable for its number,
            // with the same zero-padded file naming for ranks 4 to 9.
            rankId = R.drawable.ranking_04_pink;
        } else if ("5" .equals(rank)){
            rankId = R.drawable.ranking_05_pink;
        } else if ("6" .equals(rank)){
            rankId = R.drawable.ranking_06_pink;
        } else if ("7" .equals(rank)){
            rankId = R.drawable.ranking_07_pink;
        } else if ("8" .equals(rank)){
            rankId = R.drawable.ranking_08_pink;
        } else if ("9" .equals(rank)){
            rankId = R.drawable.ranking_09_pink;
        } else if ("10".equals(rank)){
            rankId = R.drawable.ranking_10_pink;
        } else if ("11".equals(rank)){
            rankId = R.drawable.ranking_11_pink;
        } else if ("12".equals(rank)){
            rankId = R.drawable.ranking_12_pink;
        } else if ("13".equals(rank)){
            rankId = R.drawable.ranking_13_pink;
        } else if ("14".equals(rank)){
            rankId = R.drawable.ranking_14_pink;
        } else if ("15".equals(rank)){
            rankId = R.drawable.ranking_15_pink;
        } else if ("16".equals(rank)){
            rankId = R.drawable.ranking_16_pink;
        } else if ("17".equals(rank)){
            rankId = R.drawable.ranking_17_pink;
        } else if ("18".equals(rank)){
            rankId = R.drawable.ranking_18_pink;
        } else if ("19".equals(rank)){
            rankId = R.drawable.ranking_19_pink;
        } else if ("20".equals(rank)){
            rankId = R.drawable.ranking_20_pink;
        } else if ("21".equals(rank)){
            rankId = R.drawable.ranking_21_pink;
        } else if ("22".equals(rank)){
            rankId = R.drawable.ranking_22_pink;
        } else if ("23".equals(rank)){
            rankId = R.drawable.ranking_23_pink;
        } else if ("24".equals(rank)){
            rankId = R.drawable.ranking_24_pink;
        } else if ("25".equals(rank)){
            rankId = R.drawable.ranking_25_pink;
        } else if ("26".equals(rank)){
            rankId = R.drawable.ranking_26_pink;
        } else if ("27".equals(rank)){
            rankId = R.drawable.ranking_27_pink;
        } else if ("28".equals(rank)){
            rankId = R.drawable.ranking_28_pink;
        } else if ("29".equals(rank)){
            rankId = R.drawable.ranking_29_pink;
        } else if ("30".equals(rank)){
            rankId = R.drawable.ranking_30_pink;
        } else if ("31".equals(rank)){
            rankId = R.drawable.ranking_31_pink;
        } else if ("32".equals(rank)){
            rankId = R.drawable.ranking_32_pink;
        } else if ("33".equals(rank)){
            rankId = R.drawable.ranking_33_pink;
        } else if ("34".equals(rank)){
            rankId = R.drawable.ranking_34_pink;
        } else if ("35".equals(rank)){
            rankId = R.drawable.ranking_35_pink;
        } else if ("36".equals(rank)){
            rankId = R.drawable.ranking_36_pink;
        } else if ("37".equals(rank)){
            rankId = R.drawable.ranking_37_pink;
        } else if ("38".equals(rank)){
            rankId = R.drawable.ranking_38_pink;
        } else if ("39".equals(rank)){
            rankId = R.drawable.ranking_39_pink;
        } else if ("40".equals(rank)){
            rankId = R.drawable.ranking_40_pink;
        } else if ("41".equals(rank)){
            rankId = R.drawable.ranking_41_pink;
        } else if ("42".equals(rank)){
            rankId = R.drawable.ranking_42_pink;
        } else if ("43".equals(rank)){
            rankId = R.drawable.ranking_43_pink;
        } else if ("44".equals(rank)){
            rankId = R.drawable.ranking_44_pink;
        } else if ("45".equals(rank)){
            rankId = R.drawable.ranking_45_pink;
        } else if ("46".equals(rank)){
            rankId = R.drawable.ranking_46_pink;
        } else if ("47".equals(rank)){
            rankId = R.drawable.ranking_47_pink;
        } else if ("48".equals(rank)){
            rankId = R.drawable.ranking_48_pink;
        } else if ("49".equals(rank)){
            rankId = R.drawable.ranking_49_pink;
        } else if ("50".equals(rank)){
            rankId = R.drawable.ranking_50_pink;
        }

        // As in getRankId, a result of 0 means the string was not an exact rank between "1" and
        // "50".
        return rankId;

    }

}
