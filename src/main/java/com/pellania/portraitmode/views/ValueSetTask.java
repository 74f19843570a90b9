/*
 * A Runnable that centres a Ruler on a value: it converts the value to a step frame, moves
 * scrollOffset there and redraws.
 */
package com.pellania.portraitmode.views;


/** Ruler.setCurrentValue run after layout: puts the marker of value at the centre. */
public final class ValueSetTask implements Runnable {
    public final float value;
    public final Ruler ruler;

    public ValueSetTask(float value, Ruler ruler) {
        this.value = value;
        this.ruler = ruler;
    }

    @Override
    public void run() {
        // Example: value 2.5 with valueScale 10 and minValue 0 centres step value 25.
        int frame = Math.round(value * ruler.valueScale) - ruler.minValue;
        ruler.scrollOffset = ruler.frameToOffset(frame);
        // Setting lastValue keeps the next scroll from reporting this same value as a change.
        ruler.lastValue = frame;
        ruler.invalidate();
    }
}
