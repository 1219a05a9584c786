package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XMLUtil {

	private final static int PROPERTIES = 1;
	private final static int TEXT = 2;
	
	private static XMLUtil instance = null;	
	private Context mContext = null;
	private XmlPullParser parser = null;
	// The document, kept so that each lookup parses it from the start.
	private byte[] content = null;
	

	private XMLUtil(Context ctx, InputStream is){
		this.mContext = ctx;
		init(is);
	}
	

	public static XMLUtil getInstance(Context ctx,InputStream is){
		if (instance == null) {
			instance = new XMLUtil(ctx,is);
		} else {
			instance.init(is);
		}
		return instance;
	}
	
	
	private void init(InputStream is){
		parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例 

		try {

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			HttpClientUtil.copy(is, out);
			content = out.toByteArray();

			} catch (Exception e) {
				e.printStackTrace();
			}
	
	}

	private String getValue (String tag, String properties, int PROPERTIES_OR_TEXT){

		
		try {
			
			parser.setInput(new ByteArrayInputStream(content), "UTF-8"); //设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equals(tag)) {
						
						if(PROPERTIES_OR_TEXT == PROPERTIES){
							
							int count = parser.getAttributeCount(); 
							for(int i=0;i<count;i++){
				                String key = parser.getAttributeName(i);
				                if(key.equals(properties)){
				                	return parser.getAttributeValue(i);
				                }
				            }        						
						}
						else if(PROPERTIES_OR_TEXT == TEXT){
							
							eventType = parser.next();
							return parser.getText();
						}
						}
					break;

				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return null;
	}
	
	public String getProperties (String tag, String key){	
		return getValue(tag, key, PROPERTIES);
	}
	
	public  String getText (String tag){	
		return getValue(tag, null, TEXT);
	}
	
	
}
