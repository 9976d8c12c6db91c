/*
 * Scans camera preview frames for barcodes with ML Kit, one frame at a time. requestOneShotPreview
 * asks the camera for a single frame. onPreviewFrame rotates that frame, crops it to the
 * view-finder rect scaled into preview coordinates, turns the crop into a bitmap and runs a newly
 * built scanner on it. A match in a requested format goes to the ResultHandler and ends the loop.
 * An empty, unmatched or failed scan asks for the next frame. The framing rect is computed once
 * and cached under this view's lock.
 */
package scanner

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.os.SystemClock
import android.util.Log

import cf.f_2
import cf.o_2

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl

import app.lifecycle.b_2

import if_.e_2

import app.codec.zc_2

import java.io.ByteArrayOutputStream
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import ka.ab_2
import ka.bb_2
import ka.f7_2
import ka.k7_2
import ka.l7_2
import ka.m7_2
import ka.r7_2
import ka.ra_2
import ka.wa_2
import ka.xa_2
import ka.ya_2

import o9.l_2
import o9.p_2

import t8.j_2

import uk.g_2

import za.m_2

class MlKitBarcodeView(
  context: Context,
  val formats: IntArray
) : uk.a_2(context, null) {

  private val TAG = "MlKitScannerView"

  /**
   * Stays null until setResultHandler is called; until then onPreviewFrame returns at once without
   * asking for another frame, so the preview loop stops.
   */
  private var resultHandler: ResultHandler? = null

  private val options: b_2


  /**
   * The mask starts at 2 and ORs in each requested format; for formats 256 and 32 it becomes 2 or
   * 256 or 32 = 290.
   */
  init {
    var barcodeFormats = 2
    formats.forEach { format -> barcodeFormats = barcodeFormats or format }
    options = b_2(barcodeFormats)
  }

  interface ResultHandler {
    fun onScanResult(rawResult: gf.a_2)
  }

  fun setResultHandler(resultHandler: ResultHandler) {
    this.resultHandler = resultHandler
  }

  /**
   * Every path that does not deliver a result calls this again, which keeps scanning going. A null
   * camera does nothing, and a RuntimeException from the camera is only logged, so either one ends
   * the loop.
   */
  fun requestOneShotPreview(camera: Camera?) {
    if (camera != null) {
      try {
        camera.setOneShotPreviewCallback(this)
      } catch (e: RuntimeException) {
        Log.e(TAG, e.toString(), e)
      }
    }
  }



  override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
    Log.e(TAG, "onPreviewFrame called")

    if (resultHandler == null) {
      Log.e(TAG, "Result Handler is null....")
      return
    }

    var framingRect: Rect? = null

    // Without a camera or preview size, the dimensions fall back to 1024 by 768.
    val parameters = camera?.parameters
    val size = parameters?.previewSize
    val cameraPreviewWidth = size?.width ?: 1024
    val cameraPreviewHeight = size?.height ?: 768

    if (g_2.a(context) == 1) {
      val rotationCount = rotationCount
      // A rotation count of 1 or 3 swaps width and height; a 1280 by 720 preview gives
      // previewWidth 720 and previewHeight 1280.
      val flippedDimensions = rotationCount == 1 || rotationCount == 3

      // Swap preview height and width.
      val previewWidth = if (flippedDimensions) cameraPreviewHeight else cameraPreviewWidth
      val previewHeight = if (flippedDimensions) cameraPreviewWidth else cameraPreviewHeight

      val previewSize = camera!!.parameters.previewSize
      var width = previewSize.width
      var height = previewSize.height

      // Rotate the NV21 preview data once per rotation step.
      val rotations = this.rotationCount
      var frameData = data
      if (rotations == 1 || rotations == 3) {
        // Each pass turns the image a quarter turn clockwise: pixel (x, y) lands at x * height +
        // height - y - 1, so in a 4 by 2 frame pixel (1, 0) moves from index 1 to 3. Only width *
        // height bytes are copied, and the rest of the new array stays zero.
        for (i in 0 until rotations) {
          val rotatedData = ByteArray(frameData!!.size)
          for (y in 0 until height) {
            for (x in 0 until width) rotatedData[x * height + height - y - 1] = frameData[x + y * width]
          }
          frameData = rotatedData
          // Swap the height/width to keep the data rotated (not alternating rotations)
          val tmp = width
          width = height
          height = tmp
        }
      }


      // Under this view's lock the rect is built only while d is null, and every later frame
      // reuses the cached value.
      synchronized(this) {
        if (d == null) {
          // Cache the framing rect, calculated from view size, for later.
          val viewFinderSquare = c.framingRect
          val viewFinderWidth = c.width
          val viewFinderHeight = c.height

          // Leave the framing rect unset until the view finder has a rect and a size
          if (viewFinderSquare == null || viewFinderWidth == 0 || viewFinderHeight == 0) return@synchronized

          // Scale the view finder rect into preview coordinates
          val rect = Rect(viewFinderSquare)

          // Each axis is scaled only when the preview is smaller than the view: with a view width
          // of 1080 and previewWidth 720, a left edge of 270 becomes 270 * 720 / 1080 = 180. A
          // larger preview keeps view coordinates.
          if (previewWidth < viewFinderWidth) {
            rect.left = rect.left * previewWidth / viewFinderWidth
            rect.right = rect.right * previewWidth / viewFinderWidth
          }
          if (previewHeight < viewFinderHeight) {
            rect.top = rect.top * previewHeight / viewFinderHeight
            rect.bottom = rect.bottom * previewHeight / viewFinderHeight
          }
          d = rect
        }

        framingRect = d
      }
      // No cached rect yet means the view finder had no rect or size, so this frame is dropped and
      // the next one requested.
      if (framingRect == null) {
        requestOneShotPreview(camera)
        return
      }
      // Only the framing rect is compressed to JPEG at quality 80 and decoded back, so the bitmap
      // holds just the cropped region.
      val yuvImage = YuvImage(frameData, ImageFormat.NV21, previewWidth, previewHeight, null)
      val out = ByteArrayOutputStream()
      yuvImage.compressToJpeg(framingRect, 80, out)
      val imageBytes = out.toByteArray()
      val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, out.size())
      out.close();

      val startTimeMillis = SystemClock.elapsedRealtime()
      val inputImage = jf.a_2(bitmap)
      val imageHeight = bitmap.height
      val imageWidth = bitmap.width
      val allocationByteCount = bitmap.allocationByteCount

      // Under the bb_2 class lock, bb_2.a is created on first use and then asked for the context
      // matching the vision-common options.
      val mlKitContext = synchronized(bb_2::class.java) {
          val requiredProperties = (1 or 2).toByte()
          if (requiredProperties.toInt() != 3) {
            val builder = StringBuilder()
            if ((requiredProperties.toInt() and 1) == 0) {
              builder.append(" enableFirelog")
            }
            if ((requiredProperties.toInt() and 2) == 0) {
              builder.append(" firelogEventType")
            }
            throw IllegalStateException("Missing required properties:" + builder.toString())
          }
          val loggingOptions = ra_2("vision-common", true, 1)
          synchronized(bb_2::class.java) {
            if (bb_2.a == null) {
              bb_2.a = ab_2();
            }
            bb_2.a!!.c(loggingOptions) as xa_2
          }
      }


      val inputConstructionMillis = SystemClock.elapsedRealtime() - startTimeMillis
      val constructionLatencyAggregate = r7_2.INPUT_IMAGE_CONSTRUCTION

      val nowInMillis = SystemClock.elapsedRealtime()
      // The map in mlKitContext.i keeps the last report time per aggregate: with a report stored
      // at 10 000 ms, a frame at 35 000 ms skips logging, while one at 41 000 ms logs and stores
      // 41 000.
      val lastLatencyReportMillis = mlKitContext.i.get(constructionLatencyAggregate) as Long?
      // Report the input image construction at most once every 30 seconds
      if (lastLatencyReportMillis == null ||
        nowInMillis - lastLatencyReportMillis > TimeUnit.SECONDS.toMillis(
          30
        )
      ) {
        mlKitContext.i.put(constructionLatencyAggregate, nowInMillis)
        val logEventBuilder = j_2()
        val imageInfoBuilder = k7_2()
        val inputSourceType = f7_2.BITMAP
        val formatType = l7_2.BITMAP
        imageInfoBuilder.c = inputSourceType
        imageInfoBuilder.b = formatType
        imageInfoBuilder.d = allocationByteCount and 0x7fffffff
        imageInfoBuilder.f = imageHeight and 0x7fffffff
        imageInfoBuilder.e = imageWidth and 0x7fffffff
        imageInfoBuilder.a = inputConstructionMillis and 0x7fffffffffffffffL
        imageInfoBuilder.g = 0 and 0x7fffffff
        val imageInfo = m7_2(imageInfoBuilder)
        logEventBuilder.d = imageInfo
        val eventContext = ya_2(logEventBuilder)

        val event = mlKitContext.e

        val targetId = if (event.m()) {
          (event.i() as String)
        } else l_2.c.a(mlKitContext.g)

        f_2.b

        o_2.INSTANCE.execute(
          wa_2(
            mlKitContext,
            eventContext,
            targetId
          )
        )
      }


      val options = this.options

      p_2.i(
        options,
        "You must provide a valid BarcodeScannerOptions."
      )

      val scannerFactory = cf.g_2.c().a(if_.b_2::class.java)

      val createBarcodeScanner = scannerFactory.a.c(options) as e_2

      val provideExecutor = options.b

      val componentRegistrar = scannerFactory.b
      val executor = if (provideExecutor == null) componentRegistrar.a.get() as Executor else {
        provideExecutor
      }

      val libraryName = if (if_.a_2.c()) "barcode-scanning" else "play-services-mlkit-barcode-scanning";
      val barcodeQCNumber = zc_2.d(libraryName);

      // A new scanner is built for every frame, and both listeners below close it.
      val barcodeScannerImpl = BarcodeScannerImpl(options, createBarcodeScanner, executor, barcodeQCNumber);


      // Under the scanner's lock, a closed scanner gives a task built from the error with code 14,
      // and a crop where inputImage.b or inputImage.c is under 32 gives one with code 3. Only
      // otherwise is the work scheduled through barcodeScannerImpl.b.
      val task = synchronized(barcodeScannerImpl) {
        if (barcodeScannerImpl.a.get()) {
          za.l_2.d<List<gf.a_2>>(
            ye.a_2(
              "This detector is already closed!",
              14
            )
          )
        } else if (inputImage.b >= 32 && inputImage.c >= 32) {

          barcodeScannerImpl.b.a(
            barcodeScannerImpl.d,
            kf.e_2(barcodeScannerImpl, inputImage),
            barcodeScannerImpl.c.b as m_2
          )
        } else {
          za.l_2.d(
            ye.a_2(
              "InputImage width and height should be at least 32!",
              3
            )
          )
        }
      }

      val mainThreadExecutor = za.k_2.a

      // barcode scanning completed listener here.
      task.d(mainThreadExecutor) { list: List<gf.a_2> ->
          barcodeScannerImpl.close()

          // An empty list, or one with no requested format, asks for another frame; a match is
          // delivered and no new frame is requested.
          if (list.size > 0) {
            var over_result: gf.a_2? = null
            for (result in list) {
              // indexOf only tests membership, and over_result is overwritten, so the last match
              // wins: with formats [256] and results of format 32 then 256, the 256 one is
              // delivered and the other logged.
              val indexOfTargetFormat = formats.indexOf(result.a())

              if (indexOfTargetFormat >= 0) {
                over_result = result
              } else {
                Log.e(TAG, "scanned code ${result.b()} of type ${result.a.c()} and format ${result.a()}")
              }
            }
            if(over_result != null) {
              resultHandler?.onScanResult(over_result);
            } else{
              requestOneShotPreview(camera)
            }
          } else {
            Log.e(TAG, "Barcode scan successful but empty.... ")
            requestOneShotPreview(camera);
          }
      }


      // if there's failure
      task.c(mainThreadExecutor) {
        // A failed scan also closes its scanner and retries with the next frame.
        barcodeScannerImpl.close()
        requestOneShotPreview(camera)
      }
    } else {
      // When g_2.a(context) is not 1, the frame is skipped and the next one requested.
      requestOneShotPreview(camera)
    }

  }

}
