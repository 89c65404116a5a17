package talrolio.gui;

import java.awt.Rectangle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Calculates positioning for dynamic component layouts
 * Produces centered, evenly-spaced items
 */
@Environment(EnvType.CLIENT)
public class PerfectLayoutManager {
    
    /**
     * Calculate centered grid layout
     * @param itemCount Number of items
     * @param maxPerRow Maximum items per row
     * @param itemWidth Width of each item
     * @param itemHeight Height of each item
     * @param horizontalGap Gap between items horizontally
     * @param verticalGap Gap between items vertically
     * @param containerWidth Available container width
     * @param containerHeight Available container height
     * @return Rectangle covering the centered grid
     */
    public static Rectangle calculateCenteredGrid(
        int itemCount, int maxPerRow, int itemWidth, int itemHeight,
        int horizontalGap, int verticalGap, int containerWidth, int containerHeight) {
        
        // Calculate actual items per row and rows
        int actualPerRow = Math.max(1, Math.min(maxPerRow, itemCount));
        // actualPerRow is at least 1, so the division is safe. For example, 7 items at 3 per row
        // give 3 rows. Zero items give 0 rows and a negative height.
        int actualRows = (int) Math.ceil(itemCount / (double) actualPerRow);
        
        // Calculate total grid dimensions
        int totalWidth = (actualPerRow * itemWidth) + ((actualPerRow - 1) * horizontalGap);
        // With 3 per row, width 20 and gap 4, totalWidth is 3*20 + 2*4 = 68.
        int totalHeight = (actualRows * itemHeight) + ((actualRows - 1) * verticalGap);
        
        // Center the grid in available space
        int startX = (containerWidth - totalWidth) / 2;
        // Integer division drops an odd leftover pixel. A grid larger than the container gets a
        // negative start.
        int startY = (containerHeight - totalHeight) / 2;
        
        return new Rectangle(startX, startY, totalWidth, totalHeight);
    }
    
    /**
     * Calculate evenly-spaced horizontal positions
     * @param itemCount Number of items
     * @param itemWidth Width of each item
     * @param gap Gap between items
     * @param containerWidth Available width
     * @return Array of X positions for each item
     */
    public static int[] calculateEvenlySpacedRow(
        int itemCount, int itemWidth, int gap, int containerWidth) {
        
        // A count of zero or less returns an empty array.
        if (itemCount <= 0) return new int[0];
        
        int totalWidth = (itemCount * itemWidth) + ((itemCount - 1) * gap);
        int startX = (containerWidth - totalWidth) / 2;
        
        int[] positions = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            // For 3 items, width 20, gap 4 and container 100: the total is 68, so startX is 16 and
            // positions are 16, 40, 64.
            positions[i] = startX + i * (itemWidth + gap);
        }
        
        return positions;
    }
    
    /**
     * Calculate centered rectangle
     * @param width Rectangle width
     * @param height Rectangle height
     * @param containerWidth Container width
     * @param containerHeight Container height
     * @return Rectangle positioned at center
     */
    public static Rectangle calculateCenteredRectangle(
        int width, int height, int containerWidth, int containerHeight) {
        
        // Negative when the rectangle is larger than the container.
        int x = (containerWidth - width) / 2;
        int y = (containerHeight - height) / 2;
        
        return new Rectangle(x, y, width, height);
    }
}
