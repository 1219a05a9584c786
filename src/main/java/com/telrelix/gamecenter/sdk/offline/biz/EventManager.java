/*
 * Singleton buffer between event producers and the network. writeEvent filters an event against
 * Global.config.level, appends it to an EventQueue and keeps count in step. sendEvents reads up to
 * n events, posts them as a JSON array through EventNet and then removes n. Events written before
 * a config exists are held in cacheEvents until flushSend replays them.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.EventQueue;
import com.telrelix.gamecenter.sdk.offline.net.EventNet;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventManager {
	private static EventManager mInstance;
	private int count = 0;
	private final ArrayList<Event> cacheEvents = new ArrayList<Event>();
	private EventQueue eventQueue = new EventQueue();
	private EventNet eventNet = new EventNet(Global.gameContext);

	public static EventManager getInstance() {
		if (mInstance == null) {
			mInstance = new EventManager();
		}
		return mInstance;
	}

	public synchronized void writeEvent(Event event) {
		if (canWrite(event)) {
			eventQueue.write(event);
			count++;
		}
	}

	public synchronized int getCount() {
		int res = count;
		return res;
	}

	private synchronized List<Event> readEvents(int count) {
		List<Event> events = eventQueue.read(count);
		return events;
	}

	private synchronized void removeEvents(int count) {
		eventQueue.remove(count);
		// count is clamped at zero, so removing more than are counted, as when fewer events than
		// requested were queued, leaves 0 rather than a negative value.
		if (this.count > count) {
			this.count -= count;
		} else {
			this.count = 0;
		}
	}

	public synchronized void sendEvents(int count) {
		List<Event> events = readEvents(count);
		JSONArray array = parseEvents(events);
		eventNet.sendEvents(array);
		removeEvents(count);
	}

	private boolean canWrite(Event event) {
		// With no config loaded, the event is cached and refused. Otherwise level acts as a bit
		// mask: an event passes only if all its bits are set in the config level, so level 4
		// passes config 6 but level 1 does not.
		try {
			if (Global.config == null) {
				cacheEvents.add(event);
				return false;
			}
			/**
			 * 过滤日志
			 */
			if ((event.getLevel() & Global.config.level) == event.getLevel()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			return false;
		}

	}

	public void flushSend() {
		Log.i("debug", "flush send log");
		for (Event event : cacheEvents) {
			if (event != null) {
				writeEvent(event);
			}
		}
		cacheEvents.clear();
	}

	private JSONArray parseEvents(List<Event> events) {
		if (events == null || events.size() <= 0)
			return null;
		JSONArray array = new JSONArray();
		int size = events.size();
		for (int i = 0; i < size; i++) {
			JSONObject o = events.get(i).toJSONObject();
			if (o != null) {
				array.put(o);
			}
		}
		return array;
	}
}
