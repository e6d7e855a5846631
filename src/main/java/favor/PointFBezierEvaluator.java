package favor;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Point on the cubic Bezier curve from the start to the end point through two control points.
 */
public class PointFBezierEvaluator implements TypeEvaluator<PointF> {
    public PointF control1;
    public PointF control2;

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1.0f - t;
        PointF point = new PointF();
        point.x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
        point.y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
        return point;
    }
}
