package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class GlideImageLoader implements h.g.a.e.a {

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        h.b.a.b.e(context).m(uri).a(new h.b.a.p.f_2()
                .n(resizeX, resizeY)
                .s(h.b.a.f_2.HIGH)
                .k()).J(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        h.b.a.b.e(context).k().L(uri).a(new h.b.a.p.f_2()
                .n(resizeX, resizeY)
                .s(h.b.a.f_2.HIGH)
                .k()).J(imageView);
    }

    @Override
    public void c(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        h.b.a.b.e(context).j().L(uri).a(new h.b.a.p.f_2()
                .n(resize, resize)
                .r(placeholder)
                .f()).J(imageView);

    }

    @Override
    public void d(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        h.b.a.b.e(context).j().L(uri).a(new h.b.a.p.f_2()
                .n(resize, resize)
                .r(placeholder)
                .f()).J(imageView);
    }
}
