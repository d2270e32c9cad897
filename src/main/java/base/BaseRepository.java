package base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import model.BettingSettings;

/**
 * The casino calls of the app's repository.
 */
public abstract class BaseRepository {

    public abstract ArrayList getCasinosByLocation(long location_id);

    public abstract long deleteCasino(long id);

    public abstract long insertCasino(BettingSettings info);

    /** Encodes a value for a form body, so "+", "/" and "=" survive. */
    public static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
