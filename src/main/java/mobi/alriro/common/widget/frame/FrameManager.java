/*
 * Builds and serves two ordered catalogues of collage frames, and the class doubles as the
 * catalogue entry. Each instance carries an icon id, a logo file name, its Frambean pieces and
 * purchase, ad and download flags. getManager creates one shared instance, whose private
 * constructor runs init and then initGala. Both methods read the same bundled JSON map keyed by id
 * string and attach each id's pieces to a hard-coded entry. They then recompute the download flag
 * of online entries by checking saved files on disk. Callers read the results through getlistlogo
 * and getlistGala.
 */
package mobi.alriro.common.widget.frame;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.utils.FileUtils;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;

public class FrameManager {

	public static String Framerspkey = "frameradshow";

	/**
	 * Entries built by init, in display order. The list stays null if the asset JSON cannot be
	 * read or parses to an empty map, which is why getlistlogo retries.
	 */
	private List<FrameManager> frameManagerList;
	/**
	 * Same role for the entries built by initGala from the same JSON.
	 */
	private List<FrameManager> frameManagerListGala;
	/**
	 * Single shared instance, created lazily in getManager; the entry instances held in the lists
	 * never set it.
	 */
	private static FrameManager manager;


	public int getIcon_id() {
		return icon_id;
	}

	public void setIcon_id(int icon_id) {
		this.icon_id = icon_id;
	}

	public String getStringlogo() {
		return stringlogo;
	}

	public void setStringlogo(String stringlogo) {
		this.stringlogo = stringlogo;
	}

	public ArrayList<Frambean> getStringinfo() {
		return stringinfo;
	}

	public void setStringinfo(ArrayList<Frambean> stringinfo) {
		this.stringinfo = stringinfo;
	}

	/**
	 * Numeric frame id. As a string it keys the JSON map and the saved-file folder checked in
	 * init, and it names the logo as id plus .png, so 52 gives 52.png.
	 */
	private int icon_id;
	private String stringlogo;
	/**
	 * Pieces of this frame taken from the JSON map entry for the id. This is null for the id 0
	 * entry and for any id missing from the map.
	 */
	private ArrayList<Frambean> stringinfo;

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}

	/**
	 * Only the online constructors set this true. init and initGala then keep it true only when
	 * the saved list JSON for the id is missing, when that list is empty, or when one of its
	 * listed files is absent.
	 */
	private boolean isDown;
	/**
	 * True for entries built by the two constructors that take isDown, false for the other two.
	 */
	private boolean isOnline;

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public boolean isShowAd() {
		return isShowAd;
	}

	public void setShowAd(boolean isShowAd) {
		this.isShowAd = isShowAd;
	}

	private boolean isShowAd;
	private String ADKey;
	private boolean isBuy;
	private String price;
	/**
	 * 是否已购买
	 * @return
	 */
	
	public boolean isBuy() {
		return isBuy;
	}
	public void setBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}
	/**
	 * 商品ID
	 * @return
	 */
	public String getBuyKey() {
		return buyKey;
	}
	public void setBuyKey(String buyKey) {
		this.buyKey = buyKey;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}

	
	
	private String buyKey;
	

	public String getADKey() {
		return ADKey;
	}

	public void setADKey(String aDKey) {
		ADKey = aDKey;
	}
	private String color;
	private String size;
	
	
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	private String name;
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
	private String event;
	
	
	
	/**
	 * Only reachable through getManager. Both lists are built eagerly here, so the first
	 * getManager call does all the asset and disk reads.
	 */
	private FrameManager() {
		init();
		initGala();

	}

	/**
	 * Online entry with full display data. isOnline is forced true and the logo is always id plus
	 * .png, with no special case for id 0; price and buyKey are left unset.
	 */
	public FrameManager(int icon_id, ArrayList<Frambean> stringinfo, String event, boolean isDown, boolean isShowAd, boolean isBuy, String ADKey, String color, String name, String size) {
		this.icon_id = icon_id;
		stringlogo = icon_id + ".png";
		this.stringinfo = stringinfo;
		this.isDown = isDown;
		this.isOnline = true;
		this.isShowAd = isShowAd;
		this.ADKey = ADKey;
		this.isBuy = isBuy;
		this.color = color;
		this.name = name;
		this.size = size;
		this.event = event;
	}
	
	/**
	 * Bundled entry that still carries ad and display data. isDown and isOnline are fixed false
	 * and isBuy keeps its default false. An id of 0 gets noframer.png instead of 0.png.
	 */
	public FrameManager(int icon_id, ArrayList<Frambean> stringinfo, String event, boolean isShowAd, String ADKey, String color, String name, String size) {
		this.icon_id = icon_id;
		if (icon_id == 0) {
			stringlogo = "noframer.png";
		} else {
			stringlogo = icon_id + ".png";
		}
		this.stringinfo = stringinfo;
		this.isDown = false;
		this.isOnline = false;
		this.isShowAd = isShowAd;
		this.ADKey = ADKey;
		this.name = name;
		this.size = size;
		this.color = color;
		this.event = event;
	}
	
	/**
	 * Online entry without display data: isShowAd and isBuy default to false, and ADKey, color,
	 * name and size stay null.
	 */
	public FrameManager(int icon_id, ArrayList<Frambean> stringinfo, String event, boolean isDown) {
		this.icon_id = icon_id;
		stringlogo = icon_id + ".png";
		this.stringinfo = stringinfo;
		this.isDown = isDown;
		this.isOnline = true;
		this.event = event;
	}

	/**
	 * Plain bundled entry with the same id 0 logo rule as the eight-argument constructor and no ad
	 * or display data.
	 */
	public FrameManager(int icon_id, ArrayList<Frambean> stringinfo, String event) {
		this.icon_id = icon_id;
		if (icon_id == 0) {
			stringlogo = "noframer.png";
		} else {
			stringlogo = icon_id + ".png";
		}
		this.stringinfo = stringinfo;
		this.isDown = false;
		this.isOnline = false;
		this.event = event;
	}

	/**
	 * Synchronized so concurrent first calls cannot build two instances, each of which would
	 * reread the asset and the disk.
	 */
	public static synchronized FrameManager getManager() {
		if (manager == null) {
			manager = new FrameManager();
		}
		return manager;
	}

	/**
	 * Reads the whole asset into one string, joining lines without separators, then maps it with
	 * Gson from id string to pieces. Any exception, such as a missing asset or malformed JSON, is
	 * printed and leaves frameManagerList null.
	 */
	private void init() {
		try {
			StringBuilder sb = new StringBuilder();
			AssetManager assetManager = FotoCollageApplication.context.getAssets();
			InputStreamReader isr = new InputStreamReader(assetManager.open("json/framer/framerRefresh.json"));
			BufferedReader reader = new BufferedReader(isr);
			String temp;
			while ((temp = reader.readLine()) != null) {
				sb.append(temp);
			}
			String json = sb.toString();
			isr.close();
			reader.close();
			// The anonymous TypeToken subclass keeps the generic Map and ArrayList element types.
			// That lets Gson build Frambean objects instead of untyped maps.
			Type type = new TypeToken<Map<String, ArrayList<Frambean>>>() {
			}.getType();
			Map<String, ArrayList<Frambean>> jsonMap = fromToJson(json, type);
			// A null or empty map skips building, so the list stays null and a later getlistlogo
			// call runs init again.
			if (jsonMap != null && jsonMap.size() != 0) {
				frameManagerList = new ArrayList<FrameManager>();
				// Entry 0 comes first, with null pieces and a null event; as a bundled entry its
				// logo is noframer.png.
				frameManagerList.add(new FrameManager(0, null, null));

				// Callers receive entries in the order they are added here; ids are not sorted,
				// and any key absent from the map yields null pieces.
				frameManagerList.add(new FrameManager(52, jsonMap.get("52"), ""));
				// Ten-argument form: an online entry that starts flagged isDown, shows ads and is
				// not bought. Its ADKey, colour, name and size are shared by its group.
				frameManagerList.add(new FrameManager(56, jsonMap.get("56"), "morning_56", true, true, false, "framer_morning", "#FDB373", "Good morning", "3"));
				frameManagerList.add(new FrameManager(55, jsonMap.get("55"), "morning_55", true, true, false, "framer_morning", "#FDB373", "Good morning", "3"));
				frameManagerList.add(new FrameManager(53, jsonMap.get("53"), "morning_53", true, true, false, "framer_morning", "#FDB373", "Good morning", "3"));
				frameManagerList.add(new FrameManager(59, jsonMap.get("59"), "", true));
				frameManagerList.add(new FrameManager(58, jsonMap.get("58"), "", true));
				frameManagerList.add(new FrameManager(60, jsonMap.get("60"), "",true));
				frameManagerList.add(new FrameManager(54, jsonMap.get("54"), "",true));
				
				frameManagerList.add(new FrameManager(57, jsonMap.get("57"), "freshday_57", true, true, false,"framer_freshDay", "#D17EF2", "Fresh Day", "3"));
				frameManagerList.add(new FrameManager(51, jsonMap.get("51"), "freshday_51", true, true, false,"framer_freshDay", "#D17EF2", "Fresh Day", "3"));
				frameManagerList.add(new FrameManager(50, jsonMap.get("50"), "freshday_50", true, true, false,"framer_freshDay", "#D17EF2", "Fresh Day", "3"));
				
				// two pics
				frameManagerList.add(new FrameManager(15, jsonMap.get("15"), "two_15"));
				frameManagerList.add(new FrameManager(32, jsonMap.get("32"), "two_32"));
				frameManagerList.add(new FrameManager(18, jsonMap.get("18"), "two_18"));
				frameManagerList.add(new FrameManager(16, jsonMap.get("16"), "two_16"));
				frameManagerList.add(new FrameManager(9, jsonMap.get("9"), "two_9"));
				frameManagerList.add(new FrameManager(10, jsonMap.get("10"), "two_10"));
				// signlepics
				frameManagerList.add(new FrameManager(39, jsonMap.get("39"), "one_39"));
				frameManagerList.add(new FrameManager(40, jsonMap.get("40"), "one_40"));
				frameManagerList.add(new FrameManager(34, jsonMap.get("34"), "one_34"));
				frameManagerList.add(new FrameManager(11, jsonMap.get("11"), "one_11"));
				frameManagerList.add(new FrameManager(12, jsonMap.get("12"), "one_12"));

				// Eight-argument form: bundled entries that still carry an ad flag and group
				// display data.
				frameManagerList.add(new FrameManager(17, jsonMap.get("17"), "one_17",true, "framer_youMe", "#F180BC", "You & Me", "4"));
				frameManagerList.add(new FrameManager(42, jsonMap.get("42"), "one_42",true, "framer_youMe", "#F180BC", "You & Me", "4"));
				frameManagerList.add(new FrameManager(19, jsonMap.get("19"), "one_19",true, "framer_youMe", "#F180BC", "You & Me", "4"));
				frameManagerList.add(new FrameManager(24, jsonMap.get("24"), "one_24",true, "framer_youMe", "#F180BC", "You & Me", "4"));

				frameManagerList.add(new FrameManager(25, jsonMap.get("25"), "flowers_25", true));
				frameManagerList.add(new FrameManager(41, jsonMap.get("41"), "flowers_41", true));
				frameManagerList.add(new FrameManager(7, jsonMap.get("7"), "flowers_7", true));
				frameManagerList.add(new FrameManager(31, jsonMap.get("31"), "flowers_31", true));
				frameManagerList.add(new FrameManager(20, jsonMap.get("20"), "flowers_20", true));
				frameManagerList.add(new FrameManager(21, jsonMap.get("21"), "flowers_21", true));
				frameManagerList.add(new FrameManager(23, jsonMap.get("23"), "flowers_23", true));
				frameManagerList.add(new FrameManager(14, jsonMap.get("14"), "flowers_14", true));
				frameManagerList.add(new FrameManager(22, jsonMap.get("22"), "flowers_22", true));
				frameManagerList.add(new FrameManager(36, jsonMap.get("36"), "flowers_36", true));
				frameManagerList.add(new FrameManager(8, jsonMap.get("8"), "flowers_8", true));
				frameManagerList.add(new FrameManager(26, jsonMap.get("26"), "flowers_26", true));
				
				// Recomputes isDown only for entries that start true, which are exactly those
				// built by the online constructors with isDown true; bundled entries are skipped.
				try {
					for (FrameManager frameManager : frameManagerList) {
						if (!frameManager.isDown)
							continue;
						try {
							int id = frameManager.icon_id;
							String fileName = String.valueOf(id);
							// The saved JSON for the id holds a list of file names for that
							// frame's pieces. A null result means nothing was saved, so the entry
							// stays flagged.
							String jsonStr = FileUtils.jsonToStringForFramer(GoogleServiceUtils.getFramerJsonSavePath(fileName));
							if (jsonStr != null) {
								Gson gson = new Gson();
								List<String> jsonList = gson.fromJson(jsonStr, new TypeToken<List<String>>() {
								}.getType());
								// Each listed file must exist under /.framer/id/. The flag turns
								// false after each file that is found and turns true at the first
								// missing one, which ends the loop. Example: if id 56 lists a.png
								// and b.png and only a.png is saved, the flag goes false, then
								// true, and stays true. An empty list leaves it true.
								for (String jsonInfo : jsonList) {
									File jsonInfoFile = new File(GoogleServiceUtils.getFramerSavePath("/.framer/" + id + "/" + jsonInfo));
									if (jsonInfoFile.exists()) {
										frameManager.setDown(false);
									} else {
										frameManager.setDown(true);
										break;
									}
								}
							} else {
								frameManager.setDown(true);
							}

						} catch (Exception e) {
							// A failure for one entry is printed and does not stop the others;
							// that entry's flag keeps whatever value it had when the exception was
							// thrown.
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
					// Outer guard around the whole loop; failures for single entries are already
					// caught inside it.
					e.printStackTrace();
				}


			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Repeats the steps of init over the same asset but builds frameManagerListGala. Each method
	 * reads and parses the file on its own.
	 */
	private void initGala() {
		try {
			StringBuilder sb = new StringBuilder();
			AssetManager assetManager = FotoCollageApplication.context.getAssets();
			InputStreamReader isr = new InputStreamReader(assetManager.open("json/framer/framerRefresh.json"));
			BufferedReader reader = new BufferedReader(isr);
			String temp;
			while ((temp = reader.readLine()) != null) {
				sb.append(temp);
			}
			String json = sb.toString();
			isr.close();
			reader.close();
			Type type = new TypeToken<Map<String, ArrayList<Frambean>>>() {
			}.getType();
			Map<String, ArrayList<Frambean>> jsonMap = fromToJson(json, type);
			if (jsonMap != null && jsonMap.size() != 0) {
				frameManagerListGala = new ArrayList<FrameManager>();
				// Leading id 0 entry, here with an empty event instead of null.
				frameManagerListGala.add(new FrameManager(0, null, ""));

				// Each holiday group repeats the same ADKey, colour, name and size across its
				// entries; only the id and event differ.
				frameManagerListGala.add(new FrameManager(64, jsonMap.get("64"), "fathersday_64", true, true, false, "framer_fathersday", "#75C4B8", "Father's Day", "4"));
				frameManagerListGala.add(new FrameManager(65, jsonMap.get("65"), "fathersday_65", true, true, false, "framer_fathersday", "#75C4B8", "Father's Day", "4"));
				frameManagerListGala.add(new FrameManager(66, jsonMap.get("66"), "fathersday_66", true, true, false, "framer_fathersday", "#75C4B8", "Father's Day", "4"));
				frameManagerListGala.add(new FrameManager(67, jsonMap.get("67"), "fathersday_67", true, true, false, "framer_fathersday", "#75C4B8", "Father's Day", "4"));
				
				frameManagerListGala.add(new FrameManager(13, jsonMap.get("13"), "birthday_13", true, true, false, "framer_birthday", "#F98282", "Happy Birthday", "3"));
				frameManagerListGala.add(new FrameManager(43, jsonMap.get("43"), "birthday_43", true, true, false, "framer_birthday", "#F98282", "Happy Birthday", "3"));
				frameManagerListGala.add(new FrameManager(45, jsonMap.get("45"), "birthday_45", true, true, false, "framer_birthday", "#F98282", "Happy Birthday", "3"));

				frameManagerListGala.add(new FrameManager(61, jsonMap.get("61"), "mother_61", true, true, false, "framer_mothersday", "#D17EF2", "Mother's Day", "3"));
				frameManagerListGala.add(new FrameManager(62, jsonMap.get("62"), "mother_62", true, true, false, "framer_mothersday", "#D17EF2", "Mother's Day", "3"));
				frameManagerListGala.add(new FrameManager(63, jsonMap.get("63"), "mother_63", true, true, false, "framer_mothersday", "#D17EF2", "Mother's Day", "3"));
				frameManagerListGala.add(new FrameManager(44, jsonMap.get("44"), "mother_44", true));
				frameManagerListGala.add(new FrameManager(46, jsonMap.get("46"), "mother_46", true));

				frameManagerListGala.add(new FrameManager(47, jsonMap.get("47"), "easter_47", true, true, false, "framer_easter", "#75C4B8", "Happy Easter", "3"));
				frameManagerListGala.add(new FrameManager(49, jsonMap.get("49"), "easter_49", true, true, false, "framer_easter", "#75C4B8", "Happy Easter", "3"));
				frameManagerListGala.add(new FrameManager(48, jsonMap.get("48"), "easter_48", true, true, false, "framer_easter", "#75C4B8", "Happy Easter", "3"));

				frameManagerListGala.add(new FrameManager(1, jsonMap.get("1"), "xmas_1", true, true, false, "framer_xmas", "#5ABD85", "Merry Christmas", "4"));
				frameManagerListGala.add(new FrameManager(6, jsonMap.get("6"), "xmas_6", true, true, false, "framer_xmas", "#5ABD85", "Merry Christmas", "4"));
				frameManagerListGala.add(new FrameManager(2, jsonMap.get("2"), "xmas_2", true, true, false, "framer_xmas", "#5ABD85", "Merry Christmas", "4"));
				frameManagerListGala.add(new FrameManager(4, jsonMap.get("4"), "xmas_4", true, true, false, "framer_xmas", "#5ABD85", "Merry Christmas", "4"));
				frameManagerListGala.add(new FrameManager(5, jsonMap.get("5"), "xmas_5", true));
				frameManagerListGala.add(new FrameManager(3, jsonMap.get("3"), "xmas_3", true));
				
				frameManagerListGala.add(new FrameManager(29, jsonMap.get("29"), "newyear_29", true));
				frameManagerListGala.add(new FrameManager(27, jsonMap.get("27"), "newyear_27", true, true, false, "framer_easter", "#8EAECC", "Happy New Year", "4"));
				frameManagerListGala.add(new FrameManager(28, jsonMap.get("28"), "newyear_28", true, true, false, "framer_easter", "#8EAECC", "Happy New Year", "4"));
				frameManagerListGala.add(new FrameManager(38, jsonMap.get("38"), "newyear_38", true, true, false, "framer_easter", "#8EAECC", "Happy New Year", "4"));
				frameManagerListGala.add(new FrameManager(30, jsonMap.get("30"), "newyear_30", true, true, false, "framer_easter", "#8EAECC", "Happy New Year", "4"));
				frameManagerListGala.add(new FrameManager(33, jsonMap.get("33"), "newyear_33", true));
				frameManagerListGala.add(new FrameManager(35, jsonMap.get("35"), "newyear_35", true));
				frameManagerListGala.add(new FrameManager(37, jsonMap.get("37"), "newyear_37", true));


				// Same download check as in init, applied to the holiday list.
				try {
					for (FrameManager frameManager : frameManagerListGala) {
						if (!frameManager.isDown)
							continue;
						try {
							int id = frameManager.icon_id;
							String fileName = String.valueOf(id);
							String jsonStr = FileUtils.jsonToStringForFramer(GoogleServiceUtils.getFramerJsonSavePath(fileName));
							if (jsonStr != null) {
								Gson gson = new Gson();
								List<String> jsonList = gson.fromJson(jsonStr, new TypeToken<List<String>>() {
								}.getType());
								for (String jsonInfo : jsonList) {

									File jsonInfoFile = new File(GoogleServiceUtils.getFramerSavePath("/.framer/" + id + "/" + jsonInfo));
									if (jsonInfoFile.exists()) {
										frameManager.setDown(false);
									} else {
										frameManager.setDown(true);
										break;
									}

								}
							} else {
								frameManager.setDown(true);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}	

	/**
	 * Returns the shared list. While init leaves it null, each call tries init again, and null is
	 * returned if that still fails.
	 */
	public List<FrameManager> getlistlogo() {
		if (frameManagerList == null) {

			init();
		}
		return frameManagerList;
	}
	
	/**
	 * Same lazy retry as getlistlogo, using initGala and frameManagerListGala.
	 */
	public List<FrameManager> getlistGala() {
		if (frameManagerListGala == null) {

			initGala();
		}
		return frameManagerListGala;
	}

	// 提取json方法
	public static <T> T fromToJson(String json, Type type) {
		// Generic Gson helper in which the Type argument decides what Gson builds. T is inferred
		// from the caller's assignment and is not checked against type at run time.
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}

}
