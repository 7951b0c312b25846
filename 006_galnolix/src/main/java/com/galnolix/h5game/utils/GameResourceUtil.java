/*
 * Reads configuration packaged in the app's assets. The asset agent_fileVersion.json is read as
 * text and parsed to JSON. Its game_res object is flattened into a String-to-String map that
 * getGameResVersion looks up by key, and getBaseCDNUrl reads base_cdn_url from the same file. A
 * version file that cannot be opened yields null, while malformed content or a missing key throws
 * RuntimeException.
 */
package com.galnolix.h5game.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameResourceUtil {

	/**
	 * Opens the asset whose path is assetPath. A missing asset throws an unchecked
	 * RuntimeException, while a missing version file only yields null.
	 */
	public static InputStream getLocalGameRes(Context ctx, String assetPath) {
		try {
			return ctx.getAssets().open(assetPath);
		} catch (IOException e) {
			throw new RuntimeException("LocalGameRes is invalid");
		}
	}

	/**
	 * Takes the text after the last dot of the part before the query string, so "img/a.png?v=3"
	 * gives "png". The result is the empty string when there is no '?', when there is more than
	 * one '?', or when nothing follows the '?' (split drops the trailing empty piece).
	 */
	public static String getResTypeWithURL(String url) {
		String type="";
		if (url != null && url.contains("?")) {
			String[] ss = url.split("\\?");
			if (ss.length == 2) {
				String rawStr = ss[0];
				type=rawStr.substring(rawStr.lastIndexOf(".")+1);
			}
		}
		return type;
	}

	/**
	 * Returns null only when the version asset cannot be opened. Each value goes through
	 * String.valueOf, so numbers and nested objects are stored as their text form. The asset is
	 * read and parsed again on every call.
	 */
	public static HashMap<String, String> gameResObjectToHashMap(Context ctx) {
		JSONObject versionJson = transformVersionFile(ctx);
		if (versionJson == null) {
			return null;
		}
		JSONObject gameResObject = getGameResObject(versionJson);
		HashMap<String, String> map = new HashMap<String, String>();
		Iterator<String> keysItr = gameResObject.keys();
		while (keysItr.hasNext()) {
			String key = String.valueOf(keysItr.next());
			String value = null;
			try {
				value = String.valueOf(gameResObject.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			map.put(key, value);
		}
		return map;
	}

	/**
	 * Yields null when key is absent from the map.
	 */
	public static String getGameResVersion(HashMap<String, String> mapping, String key) {
		return mapping.get(key);
	}

	/**
	 * The text is rebuilt line by line with a newline after each line, which JSON parsing
	 * tolerates.
	 */
	public static JSONObject transformVersionFile(Context ctx) {
		InputStream versionFileStream = getVersionFileStream(ctx);
		if (versionFileStream == null) {
			return null;
		}
		String versionFileStr = transStreamToString(versionFileStream);
		try {
			return new JSONObject(versionFileStr);
		} catch (JSONException e) {
			throw new RuntimeException("agent_versionFile is invalid");
		}
	}

	public static String getBaseCDNUrl(Context ctx) {
		try {
			return transformVersionFile(ctx).getString("base_cdn_url");
		} catch (JSONException e) {
			throw new RuntimeException("base_cdn_url is invalid");
		}
	}

	public static JSONObject getGameResObject(JSONObject jsonObject) {
		try {
			return jsonObject.getJSONObject("game_res");
		} catch (JSONException e) {
			throw new RuntimeException("game_res is invalid");
		}
	}

	private static InputStream getVersionFileStream(Context ctx) {
		try {
			return ctx.getAssets().open("agent_fileVersion.json");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String transStreamToString(InputStream is) {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while (true) {
			try {
				line = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (line == null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return sb.toString();
			}
			sb.append(line).append("\n");
		}
	}

}
