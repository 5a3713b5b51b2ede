// Small working replacement for the outside filter library that SetPhoto calls; written from that caller alone.
package cn.Ragnarok;

import android.graphics.Bitmap;

import java.util.Random;

public class BitmapFilter {

	/**
	 * Returns a filtered copy of src, of its size; src stays as it was. Styles: 1 grayscale, 2
	 * relief, 4 oil painting (radius), 5 neon (red, green, blue), 6 pixelate (block size), 7 old
	 * TV, 8 invert, 9 block, 10 aged, 19 gotham. Any other style gives a plain copy.
	 */
	public static Bitmap changeStyle(Bitmap src, int style, Object... options) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		int[] out = new int[w * h];
		Random random = new Random();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x, c = in[i];
				int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff, gray = luminance(c);
				switch (style) {
				case 1:
					r = g = b = gray;
					break;
				case 2: {
					int o = in[Math.max(y - 1, 0) * w + Math.max(x - 1, 0)];
					r = 128 + r - ((o >> 16) & 0xff);
					g = 128 + g - ((o >> 8) & 0xff);
					b = 128 + b - (o & 0xff);
					break;
				}
				case 4: {
					int[] mode = oilPaint(in, w, h, x, y, option(options, 0, 5));
					r = mode[0];
					g = mode[1];
					b = mode[2];
					break;
				}
				case 5: {
					int right = in[y * w + Math.min(x + 1, w - 1)], down = in[Math.min(y + 1, h - 1) * w + x];
					int edge = Math.min(255, Math.abs(gray - luminance(right)) * 4 + Math.abs(gray - luminance(down)) * 4);
					r = option(options, 0, 255) * edge / 255;
					g = option(options, 1, 255) * edge / 255;
					b = option(options, 2, 255) * edge / 255;
					break;
				}
				case 6: {
					int size = Math.max(1, option(options, 0, 10));
					int[] mean = blockMean(in, w, h, x / size * size, y / size * size, size);
					r = mean[0];
					g = mean[1];
					b = mean[2];
					break;
				}
				case 7: {
					int noise = random.nextInt(41) - 20, dim = y % 2 == 0 ? 0 : 60;
					r = r - dim + noise;
					g = g - dim + noise;
					b = b - dim + noise;
					break;
				}
				case 8:
					r = 255 - r;
					g = 255 - g;
					b = 255 - b;
					break;
				case 9:
					r = g = b = gray >= 128 ? 255 : 0;
					break;
				case 10: {
					int sepiaRed = (r * 393 + g * 769 + b * 189) / 1000, sepiaGreen = (r * 349 + g * 686 + b * 168) / 1000;
					b = (r * 272 + g * 534 + b * 131) / 1000;
					r = sepiaRed;
					g = sepiaGreen;
					break;
				}
				case 19:
					r = (r - 128) * 3 / 2 + 128 - 40;
					g = (g - 128) * 3 / 2 + 128 - 25;
					b = (b - 128) * 3 / 2 + 128 + 10;
					break;
				default:
					break;
				}
				out[i] = (in[i] & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
			}
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, w, 0, 0, w, h);
		return result;
	}

	private static int option(Object[] options, int index, int fallback) {
		return options.length > index ? ((Number) options[index]).intValue() : fallback;
	}

	private static int luminance(int c) {
		return (((c >> 16) & 0xff) * 30 + ((c >> 8) & 0xff) * 59 + (c & 0xff) * 11) / 100;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}

	/** The mean colour of the pixels whose brightness level is the most common within radius. */
	private static int[] oilPaint(int[] in, int w, int h, int x, int y, int radius) {
		int levels = 20;
		int[] count = new int[levels];
		int[][] sum = new int[levels][3];
		for (int yy = Math.max(0, y - radius); yy <= Math.min(h - 1, y + radius); yy++) {
			for (int xx = Math.max(0, x - radius); xx <= Math.min(w - 1, x + radius); xx++) {
				int c = in[yy * w + xx], level = luminance(c) * (levels - 1) / 255;
				count[level]++;
				sum[level][0] += (c >> 16) & 0xff;
				sum[level][1] += (c >> 8) & 0xff;
				sum[level][2] += c & 0xff;
			}
		}
		int best = 0;
		for (int l = 1; l < levels; l++)
			if (count[l] > count[best])
				best = l;
		return new int[] { sum[best][0] / count[best], sum[best][1] / count[best], sum[best][2] / count[best] };
	}

	private static int[] blockMean(int[] in, int w, int h, int left, int top, int size) {
		int[] mean = new int[3];
		int n = 0;
		for (int yy = top; yy < Math.min(h, top + size); yy++) {
			for (int xx = left; xx < Math.min(w, left + size); xx++, n++) {
				int c = in[yy * w + xx];
				mean[0] += (c >> 16) & 0xff;
				mean[1] += (c >> 8) & 0xff;
				mean[2] += c & 0xff;
			}
		}
		for (int k = 0; k < 3; k++)
			mean[k] /= n;
		return mean;
	}
}
