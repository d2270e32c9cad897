/*
 * Robolectric tests of BelsatorRepository against its SQLite database: casinos, tables, games and
 * numbers are written partly through the repository and partly by raw inserts that copy what the
 * screens store, then read back through the repository's queries. Each test drops the singleton
 * first so getInstance builds a fresh repository, and closes its helper afterwards. The last test
 * runs SyncWorker against a local HTTP server and checks both the uploaded payload and that every
 * accepted row is then marked sent.
 */
package app.belsator.db;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galnerex.casino.android.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.DateUtil;
import config.AppConfig;
import game.GameRecord;
import model.BetRecord;
import model.BettingSettings;

@RunWith(RobolectricTestRunner.class)
public class BelsatorRepositoryTest {

    BelsatorRepository repository;
    SQLiteDatabase db;

    @Before
    public void setUp() {
        // The app object of the manifest sets the context the helper opens the database with.
        assertTrue(BaseApplication.appContext instanceof BaseApplication);
        // Clearing the static instance forces getInstance to build a new repository and helper for
        // this test instead of reusing one left by an earlier test.
        BelsatorRepository.instance = null;
        repository = BelsatorRepository.getInstance();
        db = repository.dbHelper.getWritableDatabase();
    }

    @After
    public void tearDown() {
        repository.dbHelper.close();
    }

    long casino(String name, long location) {
        BettingSettings casino = new BettingSettings();
        casino.name = name;
        casino.locationId = location;
        casino.locationName = "L" + location;
        return repository.insertCasino(casino);
    }

    // As DialogClickListener adds a table.
    long table(long casinoId, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("casino_id", casinoId);
        values.put("input_date", DateUtil.now());
        values.put("send_result", "N");
        return db.insert("belsator_table", null, values);
    }

    long game(long tableId) {
        GameRecord game = new GameRecord();
        game.startTime = DateUtil.now();
        game.tableId = tableId;
        return repository.insertTableGame(game);
    }

    // As TableFragment.onClickSave stores a round.
    long number(long gameId, int a, int b, int c, String inputDate) {
        ContentValues values = new ContentValues();
        values.put("value", Integer.toString(a + b + c));
        values.put("no1", Integer.toString(a));
        values.put("no2", Integer.toString(b));
        values.put("no3", Integer.toString(c));
        values.put("input_date", inputDate);
        values.put("send_result", "N");
        values.put("table_game_id", gameId);
        return db.insert("belsator_table_number", null, values);
    }

    String old() {
        // Two minutes ago in DateUtil's format, past the 55 seconds a row must wait before
        // getUnsentNumbers returns it.
        return DateUtil.format(System.currentTimeMillis() - 120000);
    }

    @Test
    public void casinosAreStoredListedByLocationUpdatedAndDeleted() {
        long b = casino("B", 1);
        casino("A", 1);
        casino("C", 2);
        // B was inserted before A, so A coming first shows the location list is not in insertion
        // order; C is in location 2 and is left out.
        ArrayList<BettingSettings> list = repository.getCasinosByLocation(1);
        assertEquals(2, list.size());
        assertEquals("A", list.get(0).name);

        BettingSettings casino = repository.getCasinoById(b);
        assertEquals("L1", casino.locationName);
        // A new casino has no setting until updateCasinoSetting stores the JSON whose color key
        // getColor then reads back as 3.
        assertNull(casino.setting);
        casino.setting = "{\"color\":3}";
        repository.updateCasinoSetting(casino);
        assertEquals(3, repository.getCasinoById(b).getColor());

        assertEquals(1, repository.deleteCasino(b));
        assertNull(repository.getCasinoById(b));
    }

    @Test
    public void gamesOfATableAndNumbersOfAGame() {
        long casinoId = casino("A", 1);
        long t1 = table(casinoId, "T1");
        long g1 = game(t1);
        // A game on a second table, inserted between g1 and g3, must not appear in t1's list.
        game(table(casinoId, "T2"));
        long g3 = game(t1);
        number(g3, 1, 2, 3, DateUtil.now());
        number(g3, 6, 6, 6, DateUtil.now());

        ArrayList<GameRecord> games = repository.getGamesByTable(t1);
        assertEquals(2, games.size());
        assertEquals(Long.valueOf(g1), games.get(0).id);
        assertEquals(Long.valueOf(t1), games.get(1).tableId);
        // g3 has two stored numbers, yet the list holds it with an empty numbers list, so
        // getGamesByTable does not load rounds.
        assertTrue(games.get(1).numbers.isEmpty());

        ArrayList<BetRecord> numbers = repository.getNumbersByGameId(g3);
        // Rounds come in insertion order: the first is 1+2+3 = 6, and the second, 6,6,6, is a
        // triple, which sizeResult reports as T.
        assertEquals("6", numbers.get(0).value);
        assertEquals("T", numbers.get(1).sizeResult());
    }

    @Test
    public void unsentRowsWaitFiftyFiveSecondsAndLeaveOnceMarked() {
        long t = table(casino("A", 4), "T1");
        long g = game(t);
        // Only this row is recent; the two rows dated by old() are the ones old enough to be
        // returned.
        number(g, 1, 2, 3, DateUtil.now());
        long sent = number(g, 4, 5, 6, old());
        number(g, 2, 2, 3, old());

        ArrayList<BetRecord> numbers = repository.getUnsentNumbers();
        assertEquals(2, numbers.size());
        // sent, the earlier of the two old rows, is second in the list, and the row carries its
        // game, table and casino.
        assertEquals(Long.valueOf(sent), numbers.get(1).id);
        assertEquals("T1", numbers.get(1).game.getTable().name);
        assertEquals(Long.valueOf(4), numbers.get(1).game.getTable().getCasino().locationId);
        repository.markTableNumberSent(numbers.get(1));
        assertEquals(1, repository.getUnsentNumbers().size());
    }

    @Test
    public void syncWorkerUploadsAndMarksWhatTheServerAccepted() throws Exception {
        long casinoId = casino("A", 1);
        long t = table(casinoId, "T1");
        long g = game(t);
        long n = number(g, 3, 4, 5, old());
        StringBuilder body = new StringBuilder();
        // Port 0 lets the system pick a free port; the handler keeps the request body and answers
        // with every uploaded id mapped to 1, so each kind of row counts as accepted.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(in);
            body.append(in.toString("UTF-8"));
            byte[] reply = ("{resultCode:1, casinos:{'" + casinoId + "':1}, tables:{'" + t + "':1},"
                    + " tableGames:{'" + g + "':1}, tableNumbers:{'" + n + "':1}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            // run is called directly on the test thread, and the server is stopped in finally even
            // if the upload throws.
            AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            AppConfig.appCode = "app";
            util.ViewUtil.setPreference("email", "a@b.cd");
            new SyncWorker().run();
        } finally {
            server.stop(0);
        }
        // The body is code=app plus a URL-encoded Base64 message; stripping the prefix and
        // decoding both layers, with flag 0 being Base64.DEFAULT, yields the XML.
        String message = body.toString().replaceFirst("^code=app&message=", "");
        String xml = new String(android.util.Base64.decode(URLDecoder.decode(message, "UTF-8"), 0), "UTF-8");
        // The value 12 is the sum 3+4+5 of the stored round.
        assertTrue(xml, xml.contains("<tableNumberSeq>" + n + "</tableNumberSeq><value>12</value>"));
        assertTrue(xml.contains("<casinoSeq>" + casinoId + "</casinoSeq><locationSeq>1</locationSeq>"));
        assertTrue(repository.getUnsentNumbers().isEmpty());
        assertTrue(repository.getUnsentCasinos().isEmpty());
        assertTrue(repository.getUnsentGames().isEmpty());
        assertTrue(repository.getUnsentTables().isEmpty());
    }
}
