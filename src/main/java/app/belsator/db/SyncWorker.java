/*
 * Runs one network job on its own thread, chosen by mode when run() executes. The no-argument
 * constructor sets up an upload of unsent rows from the repository singleton, and the map
 * constructor sets up a ping whose query parameters come from the map. The upload reads the stored
 * email and collects unsent casinos, tables, games and numbers. It nests them as XML,
 * Base64-encodes the XML and form-posts it, then reads a JSON reply whose per-id entries decide
 * which rows the apply methods mark as sent. The data field serves both paths and is cast to the
 * repository or the map according to mode.
 */
package app.belsator.db;

import model.BetRecord;
import model.BettingSettings;
import model.SicboTable;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import util.ViewUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import prefs.PreferenceStore;

import base.BaseRepository;
import game.GameRecord;

public final class SyncWorker extends Thread {
	// 0 uploads local data; any other value pings the URL built from the parameter map
	public final int mode;
	/**
	 * Holds the repository in mode 0 and the parameter map otherwise; run() casts it by mode, so
	 * each constructor must set the mode that matches what it stores.
	 */
	public final Object data;

	/**
	 * Returns early when offline or when no non-blank email is stored. Exceptions after those
	 * checks are caught and printed, and rows are marked sent only inside the apply methods after
	 * a positive result code, so a failed request marks nothing.
	 */
	private void uploadData() {
		if (!ViewUtil.isOnline())
			return ;
		String urlString = AppConfig.baseUrl.concat("/upload");
		OutputStream output = null;
		try {
			URL url;
			HttpURLConnection conn;
			// Lines of the reply are joined without their separators, so the JSON is parsed from
			// one concatenated string.
			String sResult = "";
			String param;

			String email = PreferenceStore.getString("email", null);
			if (email == null || email.trim().length() == 0)
				return;

			// This cast holds only for instances built with the no-argument constructor; with a
			// map it throws ClassCastException, which the outer catch handles.
			BelsatorRepository dbRepo = (BelsatorRepository) data;

			StringBuilder responseData = new StringBuilder();
			// The XML is assembled by hand. Null fields append as the text "null", and only
			// belsatorSetting is left out when null.
			responseData.append("<com.galnerex.casino.pojo.BelsatorDataList> \n");
			responseData.append("<belsatorMember>");
			responseData.append("<email>").append(email).append("</email>");
			responseData.append("</belsatorMember>");

			// Each list is kept after the XML is built so that the same objects whose ids were
			// sent are later matched against the reply.
			ArrayList<BettingSettings> casinos = dbRepo.getUnsentCasinos();
			if (casinos.size() > 0) {
				responseData.append("<casinos>");
				for(BettingSettings casino: casinos) {
					responseData.append("<com.galnerex.casino.pojo.Casino>");
					responseData.append("<casinoSeq>").append(casino.id).append("</casinoSeq>");
					responseData.append("<locationSeq>").append(casino.locationId).append("</locationSeq>");
					responseData.append("<name>").append(casino.name).append("</name>");
					responseData.append("<valueInputDate>").append(casino.inputDate).append("</valueInputDate>");
					if (casino.setting != null) {
						responseData.append("<belsatorSetting>").append(casino.setting).append("</belsatorSetting>");
					}
					responseData.append("</com.galnerex.casino.pojo.Casino>");
				}
				responseData.append("</casinos>");
			}

			ArrayList<SicboTable> tables = dbRepo.getUnsentTables();
			if (tables.size() > 0) {
				responseData.append("<belsatorTables>");
				for(SicboTable table: tables) {
					responseData.append("<com.galnerex.casino.pojo.SicboTable>");
					responseData.append("<tableSeq>").append(table.id).append("</tableSeq>");
					responseData.append("<name>").append(table.name).append("</name>");
					responseData.append("<valueInputDate>").append(table.inputDate).append("</valueInputDate>");

					// The parent casino is written only as its location id and name, without its
					// own id.
					responseData.append("<casino>");
					responseData.append("<locationSeq>").append(table.getCasino().locationId).append("</locationSeq>");
					responseData.append("<name>").append(table.getCasino().name).append("</name>");
					responseData.append("</casino>");

					responseData.append("</com.galnerex.casino.pojo.SicboTable>");
				}
				responseData.append("</belsatorTables>");
			}

			ArrayList<GameRecord> tableGames = dbRepo.getUnsentGames();
			if (tableGames.size() > 0) {
				responseData.append("<belsatorTableGames>");
				for(GameRecord tableGame: tableGames) {
					responseData.append("<com.galnerex.casino.pojo.BelsatorTableGame>");
					responseData.append("<tableGameSeq>").append(tableGame.id).append("</tableGameSeq>");
					responseData.append("<startTime>").append(tableGame.startTime).append("</startTime>");

					// A game is sent with its table's name and that table's casino, nested the
					// same way as in the tables section.
					responseData.append("<belsatorTable>");
					responseData.append("<name>").append(tableGame.getTable().name).append("</name>");
					responseData.append("<casino>");
					responseData.append("<locationSeq>").append(tableGame.getTable().getCasino().locationId).append("</locationSeq>");
					responseData.append("<name>").append(tableGame.getTable().getCasino().name).append("</name>");
					responseData.append("</casino>");
					responseData.append("</belsatorTable>");

					responseData.append("</com.galnerex.casino.pojo.BelsatorTableGame>");
				}
				responseData.append("</belsatorTableGames>");
			}

			ArrayList<BetRecord> tableNumbers = dbRepo.getUnsentNumbers();
			if (tableNumbers.size() > 0) {
				responseData.append("<belsatorTableNumbers>");
				for(BetRecord tableNumber: tableNumbers) {
					responseData.append("<com.galnerex.casino.pojo.BelsatorTableNumber>");
					responseData.append("<tableNumberSeq>").append(tableNumber.id).append("</tableNumberSeq>");
					responseData.append("<value>").append(tableNumber.value).append("</value>");
					responseData.append("<no1>").append(tableNumber.no1).append("</no1>");
					responseData.append("<no2>").append(tableNumber.no2).append("</no2>");
					responseData.append("<no3>").append(tableNumber.no3).append("</no3>");
					// A number carries the whole chain game, table, casino, with the game given by
					// its start time rather than its id.
					responseData.append("<valueInputDate>").append(tableNumber.getValueInputDate()).append("</valueInputDate>");
					responseData.append("<belsatorTableGame>");
					responseData.append("<startTime>").append(tableNumber.game.startTime).append("</startTime>");
					responseData.append("<belsatorTable>");
					responseData.append("<name>").append(tableNumber.game.getTable().name).append("</name>");
					responseData.append("<casino>");
					responseData.append("<locationSeq>").append(tableNumber.game.getTable().getCasino().locationId).append("</locationSeq>");
					responseData.append("<name>").append(tableNumber.game.getTable().getCasino().name).append("</name>");
					responseData.append("</casino>");
					responseData.append("</belsatorTable>");
					responseData.append("</belsatorTableGame>");
					responseData.append("</com.galnerex.casino.pojo.BelsatorTableNumber>");
				}
				responseData.append("</belsatorTableNumbers>");
			}

			responseData.append("</com.galnerex.casino.pojo.BelsatorDataList>");

			// Nothing is sent unless at least one unsent number exists; pending casinos, tables or
			// games alone are dropped along with the XML built above.
			if (tableNumbers.size() == 0)
				return;

			// The encoding order matters: UTF-8 bytes, then single-line Base64 (NO_WRAP keeps
			// newlines out of the form value), then encodeParam on that text before it becomes the
			// message field.
			String requestData = Base64.encodeToString(responseData.toString().getBytes("UTF-8"), Base64.NO_WRAP);
			requestData = BaseRepository.encodeParam(requestData);

			param = "code=" + AppConfig.appCode + "&message=" + requestData;

			url = new URL(urlString);
			conn = (HttpURLConnection)url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

			// Requesting the output stream with doOutput set makes HttpURLConnection send the
			// request as a POST.
			output = conn.getOutputStream();
			output.write(param.getBytes());

			// Reading the input stream completes the request and waits for the reply; an error
			// status throws IOException, which the outer catch handles.
			InputStream is = conn.getInputStream();
			String s = "";
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			while ((s = in.readLine()) != null) {
				sResult += s;
			}

			// If the reply is not JSON, lacks resultCode or lacks one of the four objects, this
			// step stops silently, and groups applied before that point stay marked. For example,
			// a reply with casinos and tables but no tableGames marks casinos and tables, then
			// stops.
			try {
				JSONObject json = new JSONObject(sResult);
				int resultCode = json.getInt("resultCode");
				// Only a positive resultCode leads to marking; zero or a negative value leaves
				// every row unsent.
				if (resultCode > 0) {
					JSONObject jCasinos = json.getJSONObject("casinos");
					applyCasinos(casinos, jCasinos);

					JSONObject jTables = json.getJSONObject("tables");
					applyTables(tables, jTables);

					JSONObject jTableGames = json.getJSONObject("tableGames");
					applyTableGames(tableGames, jTableGames);

					JSONObject jTableNumbers = json.getJSONObject("tableNumbers");
					applyTableNumbers(tableNumbers, jTableNumbers);
				}
			}
			catch (Exception ex) {

			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			if (output != null) {
				try { output.close(); } catch (IOException ex) {}
			}
		}
	}

	/**
	 * Marks each casino whose id, as a string key, maps to a positive int in the reply. A missing
	 * key or a non-integer value throws JSONException, which skips only that casino. For example,
	 * {"5":1,"6":0} marks casino 5 and leaves 6 unsent.
	 */
	public final void applyCasinos(ArrayList<BettingSettings> casinos, JSONObject jCasinos) {
		if (casinos.size() > 0) {
			for(BettingSettings casino: casinos) {
				try {
					if (jCasinos.getInt(casino.id.toString()) > 0) {
						((BelsatorRepository)data).markCasinoSent(casino);
					}
				}
				catch (JSONException e) {

				}
			}
		}
	}

	/**
	 * Applies the same per-id rule as applyCasinos, keyed by table id and marking through
	 * markTableSent.
	 */
	public final void applyTables(ArrayList<SicboTable> tables, JSONObject jTables) {
		if (tables.size() > 0) {
			for(SicboTable table: tables) {
				try {
					if (jTables.getInt(table.id.toString()) > 0) {
						((BelsatorRepository)data).markTableSent(table);
					}
				}
				catch (JSONException e) {
				}
			}
		}
	}

	/**
	 * Applies the same per-id rule, keyed by game id and marking through markTableGameSent.
	 */
	public final void applyTableGames(ArrayList<GameRecord> tableGames, JSONObject jTableGames) {
		if (tableGames.size() > 0) {
			for(GameRecord tableGame: tableGames) {
				try {
					if (jTableGames.getInt(tableGame.id.toString()) > 0) {
						((BelsatorRepository)data).markTableGameSent(tableGame);
					}
				}
				catch (JSONException e) {

				}
			}
		}
	}

	/**
	 * Applies the same per-id rule, keyed by number id and marking through markTableNumberSent.
	 */
	public final void applyTableNumbers(ArrayList<BetRecord> tableNumbers, JSONObject jTableNumbers) {
		if (tableNumbers.size() > 0) {
			for(BetRecord tableNumber: tableNumbers) {
				try {
					if (jTableNumbers.getInt(tableNumber.id.toString()) > 0) {
						((BelsatorRepository)data).markTableNumberSent(tableNumber);
					}
				}
				catch (JSONException e) {

				}
			}
		}
	}

	/**
	 * Upload mode binds data to the repository singleton.
	 */
	public SyncWorker() {
		mode = 0;
		data = BelsatorRepository.getInstance();
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				uploadData();
				break;

			default:
				// Any non-zero mode pings a fixed endpoint; Uri.Builder URL-encodes each map entry
				// as it appends it as a query parameter.
				Uri uri = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps");
				Uri.Builder uriBuilder = uri.buildUpon();
				for (String par : ((Map<String, String>)data).keySet()) {
					uriBuilder.appendQueryParameter(par, (String) ((Map<String, String>)data).get(par));
				}
				String urlString = uriBuilder.build().toString();
				try {
					HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
					try {
						// getResponseCode sends the GET and blocks until the reply arrives. Only
						// the status is checked and the body is never read, and disconnect in the
						// finally block releases the connection either way.
						int statusCode = urlConnection.getResponseCode();
						if (statusCode < 200 || statusCode >= 300) {
							Log.w( "HttpUrlPinger", "Received non-success response code " + statusCode
											+ " from pinging URL: " + urlString);
						}
					} finally {
						urlConnection.disconnect();
					}
				} catch (IndexOutOfBoundsException e) {
					Log.w( "HttpUrlPinger", "Error while parsing ping URL: " + urlString + ". " + e.getMessage(), e);
				} catch (IOException
						| RuntimeException e) {
					Log.w( "HttpUrlPinger", "Error while pinging URL: " + urlString + ". " + e.getMessage(), e);
				}

				break;
		}
	}

	/**
	 * Ping mode stores the map as given. Its keys and values must be strings, since run() casts
	 * them before its try block.
	 */
	public SyncWorker(HashMap map) {
		mode = 1;
		data = map;
	}
}
