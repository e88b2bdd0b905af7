/*
 * Parses gift lists from two reply shapes into GiftItem triples of id, name and time. With
 * typeList 0 it reads an object whose libao array is used only when isview is 0. Any other
 * typeList reads a bare array of the player's own cards. On a parse error the trace is printed and
 * the items collected so far are returned, so the result is never null.
 */
package cn.draritro.sdk.entry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *礼包详情，礼包卡详情
 */
public class GiftItem {
    public String id,name,time;

    /**
     *@param typeList 礼包详情为0，我的礼包为1
     */
    public static ArrayList<GiftItem> parseList(String json,int typeList){
        ArrayList<GiftItem> giftList=new ArrayList<GiftItem>();
        try {
            // Any value other than 0 takes the second branch, not only 1.
            if (typeList==0) {
                JSONObject jsonObj = new JSONObject(json);
                int isview=jsonObj.getInt("isview");
                // A nonzero isview returns an empty list.
                if (isview==0) {
                    JSONArray array = jsonObj.getJSONArray("libao");
                    for (int i = 0; i < array.length(); i++) {
                        GiftItem gift = new GiftItem();
                        gift.id = array.getJSONObject(i).getString("id");
                        gift.name = array.getJSONObject(i).getString("name");
                        // For gift details, time holds the end_time text.
                        gift.time = array.getJSONObject(i).getString("end_time");

                        giftList.add(gift);
                    }
                }
            }else{
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    GiftItem gift = new GiftItem();
                    // In this shape id holds the card_info text, and time comes from the time key
                    // instead of end_time.
                    gift.id = array.getJSONObject(i).getString("card_info");
                    gift.name = array.getJSONObject(i).getString("name");
                    gift.time = array.getJSONObject(i).getString("time");

                    giftList.add(gift);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftList;
    }
}
