/*
 * Holds one reusable Path and a blue 3-pixel stroke Paint; setCircle or setPolygon resets and
 * rebuilds the path, and callers fetch both through the getters to draw it.
 */
package brimetia.camera.dslr.free.hdcamera.customlibs;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class MyPolyGone {

    private Path path = new Path();
    private Paint paint = new Paint();

    public MyPolyGone() {
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

	public void setCircle(float cx,float cy,float radius,Path.Direction direction){
        path.reset();
        path.addCircle(cx, cy, radius, direction);
	}
	
    public void setPolygon( float cx, float cy, float radius, int sides ){
        // Angle between neighbouring vertices; with 4 sides it is PI/2, placing vertices at 0, 90,
        // 180 and 270 degrees.
        final double interiorAngle = (Math.PI * 2.) / sides;

        path.reset();

        // vertices are spaced evenly on the circle around (cx, cy)
        path.moveTo( (float)(cx + radius * Math.cos(0)), (float)(cy + radius * Math.sin(0)) );
        
        for ( int i = 1; i < sides; i++ ) {
            path.lineTo( (float)(cx + radius * Math.cos(interiorAngle * i)), (float)(cy + radius * Math.sin(interiorAngle * i)) );
        }
        // Closing adds the final edge back to the vertex at angle 0.
        path.close();
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }
}
