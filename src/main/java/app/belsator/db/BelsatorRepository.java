/*
 * Reads and writes the local SQLite tables for casinos, tables, games and entered numbers through
 * one shared DbHelper, copying each cursor row into plain model objects. Inserted casinos and
 * games start with send_result set to N, the getUnsent queries collect rows still flagged N and
 * join in table and casino names, and the mark...Sent methods set the flag to Y so later getUnsent
 * calls skip those rows. Callers obtain the repository through getInstance so that all of them
 * share one helper.
 */
package app.belsator.db;

import model.SicboTable;

import base.BaseRepository;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import common.DateUtil;

import sqlite.DbHelper;

import common.CursorUtil;

import model.BettingSettings;

import model.BetRecord;

import game.GameRecord;

public final class BelsatorRepository extends BaseRepository {

    /**
     * Single shared repository, null until the first getInstance call creates it.
     */
    public static BelsatorRepository instance;

    /**
     * Helper built with argument 1 in getInstance; every query and update in this class goes
     * through it.
     */
    public DbHelper dbHelper;

    /**
     * Synchronized so two threads calling at once cannot each build a repository and helper; every
     * later call returns the same object.
     */
    public static synchronized BelsatorRepository getInstance() {
        if (instance == null) {
            BelsatorRepository repository = new BelsatorRepository();
            // Creates the helper only when the new repository has none yet.
            if (repository.dbHelper == null) {
                repository.dbHelper = new DbHelper(1);
            }
            instance = repository;
        }
        return instance;
    }

    @Override
    public final ArrayList getCasinosByLocation(long location_id) {
        // Casinos of one location sorted by name; an unknown location gives an empty list.
        Cursor cur = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM casino a WHERE location_id = " + location_id + " order by name asc  ", null);
        ArrayList<BettingSettings> list = new ArrayList<>();
        // Each row becomes a BettingSettings with all six casino columns, including the stored
        // setting text.
        while (cur.moveToNext()) {
            BettingSettings info = new BettingSettings();
            info.id = CursorUtil.getLong(cur, "_id");
            info.name = cur.getString(cur.getColumnIndex("name"));
            info.inputDate = cur.getString(cur.getColumnIndex("input_date"));
            info.locationId = CursorUtil.getLong(cur, "location_id");
            info.locationName = cur.getString(cur.getColumnIndex("location_name"));
            info.setting = cur.getString(cur.getColumnIndex("setting"));
            list.add(info);
        }
        // Closed before returning; the list holds only values copied out of the rows.
        cur.close();
        return list;
    }

    @Override
    public final long deleteCasino(long id) {
        // Returns the number of deleted rows, 0 when no casino has that id.
        return this.dbHelper.getWritableDatabase().delete("casino", "_id = " + id, null);
    }

    /**
     * Starts a game row for a table with send_result N so getUnsentGames finds it; setting is not
     * written here. Returns the new row id, or -1 if the insert fails.
     */
    public final long insertTableGame(GameRecord t) {
        ContentValues values = new ContentValues();
        values.put("start_time", t.startTime);
        values.put("belsator_table_id", t.tableId);
        values.put("send_result", "N");
        return this.dbHelper.getWritableDatabase().insert("belsator_table_game", null, values);
    }

    /**
     * Numbers of one game in entry order (ascending _id); value and no1 to no3 are read as
     * strings, big, small, odd and even as longs.
     */
    public final ArrayList getNumbersByGameId(long gamble_table_game_id) {
        ArrayList<BetRecord> numbers = new ArrayList<>();
        Cursor cur = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM belsator_table_number WHERE table_game_id = " + gamble_table_game_id + " order by _id asc  ", null);
        while (cur.moveToNext()) {
            BetRecord t = new BetRecord();
            t.id = CursorUtil.getLong(cur, "_id");
            t.inputDate = cur.getString(cur.getColumnIndex("input_date"));
            t.tableGameId = CursorUtil.getLong(cur, "table_game_id");
            t.value = cur.getString(cur.getColumnIndex("value"));
            t.no1 = cur.getString(cur.getColumnIndex("no1"));
            t.no2 = cur.getString(cur.getColumnIndex("no2"));
            t.no3 = cur.getString(cur.getColumnIndex("no3"));
            t.big = CursorUtil.getLong(cur, "big");
            t.small = CursorUtil.getLong(cur, "small");
            t.odd = CursorUtil.getLong(cur, "odd");
            t.even = CursorUtil.getLong(cur, "even");
            numbers.add(t);
        }
        cur.close();
        return numbers;
    }

    /**
     * The games of one table, oldest first. Their numbers are left empty; callers load them with
     * getNumbersByGameId.
     */
    public final ArrayList getGamesByTable(long table_id) {
        ArrayList<GameRecord> list = new ArrayList<>();
        // The id is passed as a bind argument, so a table_id of 7 is matched as the string "7".
        Cursor cur = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM belsator_table_game WHERE belsator_table_id = ? order by _id asc", new String[]{String.valueOf(table_id)});
        while (cur.moveToNext()) {
            GameRecord g = new GameRecord();
            g.id = CursorUtil.getLong(cur, "_id");
            g.startTime = cur.getString(cur.getColumnIndex("start_time"));
            g.tableId = CursorUtil.getLong(cur, "belsator_table_id");
            g.setting = cur.getString(cur.getColumnIndex("setting"));
            list.add(g);
        }
        cur.close();
        return list;
    }

    public final BettingSettings getCasinoById(long casino_id) {
        BettingSettings info = null;
        Cursor cur = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM casino a WHERE _id = " + casino_id, null);
        // Only the first matching row is read; with no match info stays null and null is returned,
        // so callers must check for it.
        if (cur.moveToNext()) {
            info = new BettingSettings();
            info.id = CursorUtil.getLong(cur, "_id");
            info.name = cur.getString(cur.getColumnIndex("name"));
            info.inputDate = cur.getString(cur.getColumnIndex("input_date"));
            info.locationId = CursorUtil.getLong(cur, "location_id");
            info.locationName = cur.getString(cur.getColumnIndex("location_name"));
            info.setting = cur.getString(cur.getColumnIndex("setting"));
        }
        cur.close();
        return info;
    }

    @Override
    public final long insertCasino(BettingSettings info) {
        ContentValues values = new ContentValues();
        values.put("name", info.name);
        values.put("location_id", info.locationId);
        values.put("location_name", info.locationName);
        values.put("input_date", info.inputDate);
        values.put("send_result", "N");
        return this.dbHelper.getWritableDatabase().insert("casino", null, values);
    }

    public final ArrayList getUnsentCasinos() {
        // Casinos still flagged N, by name; unlike getCasinosByLocation, locationName is not
        // filled.
        Cursor cur = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM casino a  where a.send_result = 'N' order by name asc  ", null);
        ArrayList<BettingSettings> list = new ArrayList<>();
        while (cur.moveToNext()) {
            BettingSettings info = new BettingSettings();
            info.id = CursorUtil.getLong(cur, "_id");
            info.name = cur.getString(cur.getColumnIndex("name"));
            info.inputDate = cur.getString(cur.getColumnIndex("input_date"));
            info.locationId = CursorUtil.getLong(cur, "location_id");
            info.setting = cur.getString(cur.getColumnIndex("setting"));
            list.add(info);
        }
        cur.close();
        return list;
    }

    public final ArrayList getUnsentTables() {
        // The inner join adds each table's casino location_id and the casino name as casino_name;
        // a table whose casino_id matches no casino row is left out.
        Cursor cur = this.dbHelper.getReadableDatabase().rawQuery("SELECT a.*, b.location_id, b.name casino_name FROM belsator_table a, casino b  WHERE a.casino_id = b._id AND a.send_result = 'N' order by _id asc  ", null);
        ArrayList<SicboTable> list = new ArrayList<>();
        while (cur.moveToNext()) {
            // Each row yields a SicboTable and a new BettingSettings holding only location and
            // name; the casino object's id stays unset, while the table's casinoId is set.
            SicboTable table = new SicboTable();
            BettingSettings casino = new BettingSettings();
            table.id = CursorUtil.getLong(cur, "_id");
            table.name = cur.getString(cur.getColumnIndex("name"));
            cur.getString(cur.getColumnIndex("type"));
            cur.getString(cur.getColumnIndex("count_zero"));
            table.inputDate = cur.getString(cur.getColumnIndex("input_date"));
            table.casinoId = CursorUtil.getLong(cur, "casino_id");
            casino.locationId = CursorUtil.getLong(cur, "location_id");
            casino.name = cur.getString(cur.getColumnIndex("casino_name"));
            table.casino = casino;
            list.add(table);
        }
        cur.close();
        return list;
    }

    public final ArrayList getUnsentGames() {
        ArrayList<GameRecord> list = new ArrayList<>();
        // Joins game to table to casino so each game carries its table name and its casino's name
        // and location; no order is given, and games whose table or casino row is missing are
        // dropped.
        Cursor cur = this.dbHelper.getReadableDatabase().rawQuery("SELECT a.*, b.name table_name, c.name casino_name, c.location_id  FROM belsator_table_game a, belsator_table b, casino c  WHERE a.belsator_table_id = b._id and b.casino_id = c._id and a.send_result = 'N' ", null);
        while (cur.moveToNext()) {
            // Builds a game, table, casino chain per row; the table object gets only its name, not
            // its id.
            GameRecord g = new GameRecord();
            SicboTable table = new SicboTable();
            g.table = table;
            BettingSettings casino = new BettingSettings();
            table.casino = casino;
            g.id = CursorUtil.getLong(cur, "_id");
            g.startTime = cur.getString(cur.getColumnIndex("start_time"));
            g.tableId = CursorUtil.getLong(cur, "belsator_table_id");
            g.setting = cur.getString(cur.getColumnIndex("setting"));
            table.name = cur.getString(cur.getColumnIndex("table_name"));
            casino.locationId = CursorUtil.getLong(cur, "location_id");
            casino.name = cur.getString(cur.getColumnIndex("casino_name"));
            list.add(g);
        }
        cur.close();
        return list;
    }

    public final ArrayList getUnsentNumbers() {
        // only numbers entered more than 55 seconds ago, newest first, at most 80
        String input_date = DateUtil.format(System.currentTimeMillis() - 55000);
        ArrayList<BetRecord> list = new ArrayList<>();
        // Number links to game by table_game_id, game to table, table to casino. limit 0, 80 skips
        // nothing and returns at most 80 rows, so older unsent numbers are returned only after
        // newer ones have been marked Y.
        Cursor cur = this.dbHelper.getReadableDatabase().rawQuery("SELECT a.*, d.start_time, b.name table_name, c.name casino_name, c.location_id location_id  FROM belsator_table_number a, belsator_table b, casino c, belsator_table_game d  WHERE a.table_game_id = d._id AND b.casino_id = c._id AND a.send_result = 'N' AND a.input_date < '" + input_date + "'  AND d.belsator_table_id = b._id order by a._id desc limit 0, 80", null);
        while (cur.moveToNext()) {
            // Each row fills a BetRecord with its full chain to game, table and casino; the game
            // object gets only its start time, not its id.
            BetRecord t = new BetRecord();
            GameRecord g = new GameRecord();
            SicboTable table = new SicboTable();
            BettingSettings casino = new BettingSettings();
            table.casino = casino;
            g.table = table;
            t.game = g;
            g.startTime = cur.getString(cur.getColumnIndex("start_time"));
            table.name = cur.getString(cur.getColumnIndex("table_name"));
            casino.locationId = CursorUtil.getLong(cur, "location_id");
            casino.name = cur.getString(cur.getColumnIndex("casino_name"));
            t.id = CursorUtil.getLong(cur, "_id");
            t.inputDate = cur.getString(cur.getColumnIndex("input_date"));
            t.tableGameId = CursorUtil.getLong(cur, "table_game_id");
            t.value = cur.getString(cur.getColumnIndex("value"));
            t.no1 = cur.getString(cur.getColumnIndex("no1"));
            t.no2 = cur.getString(cur.getColumnIndex("no2"));
            t.no3 = cur.getString(cur.getColumnIndex("no3"));
            t.big = CursorUtil.getLong(cur, "big");
            t.small = CursorUtil.getLong(cur, "small");
            t.odd = CursorUtil.getLong(cur, "odd");
            t.even = CursorUtil.getLong(cur, "even");
            list.add(t);
        }
        cur.close();
        return list;
    }

    /**
     * Sets send_result to Y for this casino's id so getUnsentCasinos no longer returns it; other
     * columns are untouched.
     */
    public final void markCasinoSent(BettingSettings casino) {
        ContentValues values = new ContentValues();
        values.put("send_result", "Y");
        this.dbHelper.getWritableDatabase().update("casino", values, "_id = " + casino.id, null);
    }

    /**
     * Overwrites only the setting column; if casino.id matches no row, nothing changes.
     */
    public final void updateCasinoSetting(BettingSettings casino) {
        ContentValues values = new ContentValues();
        values.put("setting", casino.setting);
        this.dbHelper.getWritableDatabase().update("casino", values, "_id = " + casino.id, null);
    }

    /**
     * Flags the table as Y so getUnsentTables skips it.
     */
    public final void markTableSent(SicboTable table) {
        ContentValues values = new ContentValues();
        values.put("send_result", "Y");
        this.dbHelper.getWritableDatabase().update("belsator_table", values, "_id = " + table.id, null);
    }

    /**
     * Flags the game as Y so getUnsentGames skips it.
     */
    public final void markTableGameSent(GameRecord game) {
        ContentValues values = new ContentValues();
        values.put("send_result", "Y");
        this.dbHelper.getWritableDatabase().update("belsator_table_game", values, "_id = " + game.id, null);
    }

    /**
     * Flags the number as Y so getUnsentNumbers skips it and later calls can reach older rows.
     */
    public final void markTableNumberSent(BetRecord bet) {
        ContentValues values = new ContentValues();
        values.put("send_result", "Y");
        this.dbHelper.getWritableDatabase().update("belsator_table_number", values, "_id = " + bet.id, null);
    }
}
