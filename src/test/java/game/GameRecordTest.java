/*
 * Checks how GameRecord classifies rounds and builds its message and chart strings, and how
 * GameRecord and BettingSettings read their JSON setting strings with defaults. Rounds are built
 * as BetRecord objects whose three dice and sum are all strings.
 */
package game;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.BetRecord;
import model.BettingSettings;

@RunWith(RobolectricTestRunner.class)
public class GameRecordTest {

    /**
     * Stores the dice and their sum as strings; for example, 1,1,2 gives value "4".
     */
    static BetRecord round(int a, int b, int c) {
        BetRecord record = new BetRecord();
        record.no1 = Integer.toString(a);
        record.no2 = Integer.toString(b);
        record.no3 = Integer.toString(c);
        record.value = Integer.toString(a + b + c);
        return record;
    }

    static GameRecord game(int[]... dice) {
        GameRecord game = new GameRecord();
        for (int[] d : dice) {
            game.numbers.add(round(d[0], d[1], d[2]));
        }
        return game;
    }

    @Test
    public void roundsAreSmallBigOrTripleAndOddEvenOrTriple() {
        // Expected classification: sums 4 and 10 are small, 11 and 17 big. Three equal dice are a
        // triple whatever the sum: 2,2,2 sums to 6 and 6,6,6 to 18. Odd or even follows the sum,
        // so 4 and 10 are even and 11 and 17 odd.
        GameRecord game = game(new int[]{1, 1, 2}, new int[]{4, 3, 3}, new int[]{5, 3, 3}, new int[]{6, 6, 5},
                new int[]{2, 2, 2}, new int[]{1, 1, 1}, new int[]{6, 6, 6});
        assertEquals(Arrays.asList("S", "S", "B", "B", "T", "T", "T"), game.getBigSmallResults());
        assertEquals(Arrays.asList("E", "E", "O", "O", "T", "T", "T"), game.getOddEvenResults());
        assertEquals("SE,SE,BO,BO,TT,TT,TT", game.buildResultMessage());
        assertEquals("4,10,11,17,6,3,18", game.getNumberChartData());
        assertEquals("BO", game.numbers.get(3).getName());
    }

    @Test
    public void lastNumberCarriesTheCountsOfTheWholeGame() {
        assertNull(new GameRecord().getLastNumber());
        GameRecord game = game(new int[]{6, 5, 4}, new int[]{1, 2, 4}, new int[]{3, 3, 3}, new int[]{1, 2, 3});
        // The first result is dropped; checking the second shows that a repeated call doesn't add
        // to the counts.
        game.getLastNumber();
        BetRecord last = game.getLastNumber();
        // Sums 15 and 7 are odd, 6 even, and 3,3,3 is a triple counted in neither. That gives big
        // 1 (15), small 2 (7, 6), triple 1, odd 2 and even 1.
        assertEquals(1, last.bigCount);
        assertEquals(2, last.smallCount);
        assertEquals(1, last.tripleCount);
        assertEquals(2, last.oddCount);
        assertEquals(1, last.evenCount);
    }

    @Test
    public void gameSettingsAndTheirDefaults() {
        GameRecord game = new GameRecord();
        // Defaults are 1 and 7, and an unparseable setting falls back to them.
        assertEquals(1, game.getBetUnit());
        assertEquals(7, game.getStartPosition());
        game.setting = "not json";
        assertEquals(1, game.getBetUnit());
        // betting_unit given as the string "1000" is still expected to read as the number 1000,
        // and start_position comes back through getMinimumCount.
        game.setting = "{\"betting_unit\":\"1000\",\"start_position\":13}";
        assertEquals(1000, game.getBetUnit());
        assertEquals(13, game.getMinimumCount());
    }

    @Test
    public void casinoColourAndPatternsComeFromTheCurrentSetting() {
        BettingSettings casino = new BettingSettings();
        assertEquals(1, casino.getColor());
        assertTrue(casino.getBettingPatterns().isEmpty());
        casino.setting = "{oops";
        assertEquals(1, casino.getColor());

        casino.setting = "{\"color\":4,\"betting_pattern\":[{\"china2\":[\"B\"],\"aone\":[\"S\",\"T\"]}],"
                + "\"betting_pattern_oe\":[{\"aone\":[\"E\"]},{\"china3\":[\"O\",\"O\"]}]}";
        assertEquals(4, casino.getColor());
        ArrayList<Map<String, List<String>>> patterns = casino.getBettingPatterns();
        // Keys come back as aone then china2, not in the JSON's order.
        assertEquals(Arrays.asList("aone", "china2"), new ArrayList<>(patterns.get(0).keySet()));
        assertEquals(Arrays.asList("S", "T"), patterns.get(0).get("aone"));
        // Removing from the returned list leaves the setting untouched: the next call parses it
        // again and still finds its single pattern.
        patterns.remove(0);
        assertEquals(1, casino.getBettingPatterns().size());
        assertEquals("O", casino.getOddEvenPatterns().get(1).get("china3").get(1));

        // A setting without betting_pattern_oe gives an empty list, not the patterns parsed
        // before.
        casino.setting = "{\"color\":2}";
        assertTrue(casino.getOddEvenPatterns().isEmpty());
    }
}
