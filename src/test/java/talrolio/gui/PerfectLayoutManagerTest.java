/*
 * Pins the exact output of the three PerfectLayoutManager calculations, empty input included.
 */
package talrolio.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

/** Job 17: the three layout calculations. */
class PerfectLayoutManagerTest {
    @Test
    void centeredGridWrapsRowsAndCenters() {
        // Three rows of three 20-wide cells with gaps of 4 span 68 each way, centred at (100−68)/2
        // = 16 and (150−68)/2 = 41.
        assertEquals(new Rectangle(16, 41, 68, 68), PerfectLayoutManager.calculateCenteredGrid(7, 3, 20, 20, 4, 4, 100, 150));
        // zero items: one column, no rows, a negative height
        assertEquals(new Rectangle(40, 77, 20, -4), PerfectLayoutManager.calculateCenteredGrid(0, 3, 20, 20, 4, 4, 100, 150));
    }

    @Test
    void evenlySpacedRowAndCenteredRectangle() {
        // The row starts at (100−68)/2 = 16, then steps 20 + 4 = 24 per item.
        assertArrayEquals(new int[] {16, 40, 64}, PerfectLayoutManager.calculateEvenlySpacedRow(3, 20, 4, 100));
        assertArrayEquals(new int[0], PerfectLayoutManager.calculateEvenlySpacedRow(0, 20, 4, 100));
        assertEquals(new Rectangle(35, 20, 30, 10), PerfectLayoutManager.calculateCenteredRectangle(30, 10, 100, 50));
    }
}
