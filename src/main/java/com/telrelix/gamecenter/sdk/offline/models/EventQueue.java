/*
 * Buffers events in arrival order behind one lock shared by write, read and remove. A batch is
 * read from the head without being taken out, then dropped by a later remove.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import java.util.LinkedList;
import java.util.List;

public class EventQueue {
    private LinkedList<Event> events;

    public EventQueue() {
        events = new LinkedList<Event>();
    }

    public synchronized void write(Event e) {
        events.add(e);
    }

    public synchronized List<Event> read(int size) {
        System.out.println("before:"+events.size());
        // With 5 queued, read(3) returns the first 3, read(10) all 5; an empty queue returns an
        // empty view backed by the queue.
        size = events.size() <= size ? events.size() -1 : size - 1;
        List<Event> retn = events.subList(0, size + 1);
        System.out.println("end:"+ events.size());
        return retn;
    }

    public synchronized void remove(int size) {
        System.out.println("before:" + events.size());
        // remove(3) on 5 events clears the first 3; remove(0) clears none.
        size = events.size() <= size - 1 ? events.size() -1 : size - 1;
        events.subList(0, size + 1).clear();
        System.out.println("end:" + events.size());
    }
}
