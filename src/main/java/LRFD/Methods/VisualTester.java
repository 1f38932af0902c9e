/*
 * Shows numeric series as JFreeChart plots in a Swing window. Each constructor builds an XYDataset
 * with a matching createDataset overload and turns it into a chart with createChart. It then wraps
 * the chart in an 800 x 600 ChartPanel, makes that panel the frame's content pane and shows the
 * frame. The Calendar constructor plots against time; the others plot against x values or array
 * indexes in an XY line chart with fixed titles.
 */
package LRFD.Methods;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Calendar;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

public class VisualTester extends JFrame {
	
	BufferedImage bi;
	ChartPanel chartPanel;

   /**
    * Pairs x1[i] with y1[i] and x2[i] with y2[i]; the x arrays set the lengths, so each y array
    * must be at least as long as its x array.
    */
   public VisualTester(String title, double[] y1, double[] x1, double[] y2, double[] x2)
   {
      super(title);
      setLayout(new BorderLayout());
      XYDataset dataset = createDataset(y1, x1, y2, x2);
      JFreeChart chart = createChart(dataset);
      chartPanel = new ChartPanel(chart, false);

      chartPanel.setPreferredSize(new Dimension(800, 600));
      add(chartPanel, BorderLayout.EAST);
      // The chart panel becomes the frame's content pane, so it fills the window.
      setContentPane(chartPanel);
      setSize(800, 600);
      setVisible(true);
   }
   
   /**
    * Plots one series against array index.
    */
   public VisualTester(String title, double[] data)
   {
	      super(title);
	      setLayout(new BorderLayout());
	      XYDataset dataset = createDataset(data);
	      JFreeChart chart = createChart(dataset);
	      chartPanel = new ChartPanel(chart, false);
	      
	      chartPanel.setPreferredSize(new Dimension(800, 600));
	      add(chartPanel, BorderLayout.EAST);
	      setContentPane(chartPanel);
	      setSize(800, 600);
	      setVisible(true);
   }

   /**
    * Pairs dates[i] with data[i], so data must be at least as long as dates.
    */
   public VisualTester(String title, Calendar[] dates, double[] data)
   {	      
      super(title);
      setLayout(new BorderLayout());
      // Only this constructor disposes the frame on close; the others keep the JFrame default of
      // hiding it.
      setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      XYDataset dataset = createDataset(title, dates, data);
      JFreeChart chart = createChart(dataset, "Уровень", "Дата", "Высота уровня воды", true);
      chartPanel = new ChartPanel(chart, false);
      
      chartPanel.setPreferredSize(new Dimension(800, 600));
      add(chartPanel, BorderLayout.EAST);
      setContentPane(chartPanel);
      setSize(800, 600);
      setVisible(true);
   }
   
   /**
    * Plots data against its index together with two step series that mark the inclusive index
    * ranges [indexBegin, indexEnd] and [indexBegin1, indexEnd1].
    */
   public VisualTester(String title, double[] data, int indexBegin, int indexEnd, int indexBegin1, int indexEnd1)
   {	      
      super(title);
      setLayout(new BorderLayout());
      XYDataset dataset = createDataset(data, indexBegin, indexEnd, indexBegin1, indexEnd1);
      JFreeChart chart = createChart(dataset);
      chartPanel = new ChartPanel(chart, false);
      
      chartPanel.setPreferredSize(new Dimension(800, 600));
      add(chartPanel, BorderLayout.EAST);
      setContentPane(chartPanel);
      setSize(800, 600);
      setVisible(true);
   }

   
   /**
    * Time-axis variant: the chart has a legend and tooltips but no URLs, and it gets the same
    * styling as the XY variant below.
    */
   private JFreeChart createChart(XYDataset dataset, String title, String xTitle, String yTitle, boolean time)
   {
      JFreeChart chart = ChartFactory.createTimeSeriesChart(
         title,
         xTitle,
         yTitle,
         dataset,
         true,
         true,
         false);

      chart.setBackgroundPaint(Color.white);
      
      XYPlot plot = (XYPlot) chart.getPlot();
     
      plot.setBackgroundPaint(Color.lightGray);
      plot.setDomainGridlinePaint(Color.white);
      plot.setRangeGridlinePaint(Color.white);    
      plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));   
      plot.setDomainCrosshairVisible(true);
      plot.setRangeCrosshairVisible(true);
      // When the renderer is an XYLineAndShapeRenderer, each data point is drawn as a filled
      // marker on the line; any other renderer is left as it is.
      XYItemRenderer r = plot.getRenderer();
      if (r instanceof XYLineAndShapeRenderer)
      {
         XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
         renderer.setBaseShapesVisible(true);
         renderer.setBaseShapesFilled(true);
      }
      
      return chart;
   }

   private JFreeChart createChart(XYDataset dataset, String title, String xTitle, String yTitle)
   {
      JFreeChart chart = ChartFactory.createXYLineChart(
         title,
         xTitle,
         yTitle,
         dataset,
         PlotOrientation.VERTICAL,
         true,
         true,
         false);

      chart.setBackgroundPaint(Color.white);
      
      XYPlot plot = (XYPlot) chart.getPlot();
     
      plot.setBackgroundPaint(Color.lightGray);
      plot.setDomainGridlinePaint(Color.white);
      plot.setRangeGridlinePaint(Color.white);    
      plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));   
      plot.setDomainCrosshairVisible(true);
      plot.setRangeCrosshairVisible(true);
      XYItemRenderer r = plot.getRenderer();
      if (r instanceof XYLineAndShapeRenderer)
      {
         XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
         renderer.setBaseShapesVisible(true);
         renderer.setBaseShapesFilled(true);
      }
      
      return chart;
   }

   private JFreeChart createChart(XYDataset dataset)
   {
      // Fixed titles shared by every constructor except the dated one.
      return createChart (dataset, "Гармонический анализ", "Даты", "Значения параметра");
   }
   
   private static XYDataset createDataset(String reportName, Calendar[] dates, double[] values)
   {
      // Each Calendar is truncated to a whole second; JFreeChart's TimeSeries rejects a period it
      // already holds, so two dates within the same second throw an exception.
      TimeSeries s1 = new TimeSeries(reportName, Second.class);
      for(int i=0; i<dates.length; i++)
      {
    	  s1.add(new Second(dates[i].getTime()), values[i]);
      }
      
      TimeSeriesCollection dataset = new TimeSeriesCollection();
      dataset.addSeries(s1);
      
      return dataset;
   }
   
   private static XYDataset createDataset(double[] y1, double[] x1, double[] y2, double[] x2)
   {
      // Series names are fixed, so the legend shows the same two labels whatever the caller
      // passes.
      XYSeries s1 = new XYSeries("Данные1");
      for(int i = 0; i < x1.length; i++) {
      s1.add(x1[i], y1[i]);
      }
 
      XYSeries s2 = new XYSeries("Данные2");
      for(int i = 0; i < x2.length; i++) {
      s2.add(x2[i], y2[i]);
      }
 
      XYSeriesCollection dataset = new XYSeriesCollection();
      dataset.addSeries(s1);
      dataset.addSeries(s2);
      return dataset;
   }
   
   private static XYDataset createDataset(double[] data)
   {
      XYSeries s1 = new XYSeries("Данные");
      for(int i=0; i<data.length; i++)
      {
    	  s1.add(i, data[i]);
      }
      
      XYSeriesCollection dataset = new XYSeriesCollection();
      dataset.addSeries(s1);
      
      return dataset;
   }
   
   private static XYDataset createDataset(double[] data, int indexBegin, int indexEnd, int indexBegin1, int indexEnd1)
   {
      XYSeries s1 = new XYSeries("Температура");
      // Starting min and max at data[0] means an empty array throws here.
      double min = data[0], max = data[0];
      for(int i=1; i<data.length; i++)
      {
    	  if(data[i] < min)
    		  min = data[i];
    	  if(data[i] > max)
    		  max = data[i];
      }
      
      for(int i=0; i<data.length; i++)
      {
    	  s1.add(i, data[i]);
      }
      
      XYSeries s2 = new XYSeries("Тепло");
      for(int i=0; i<data.length; i++)
      {
    	  // Inclusive range: inside it the series sits at the data maximum and elsewhere at the
    	  // minimum, so it spans the plotted values. With data {3, 7, 5} and range 1..1 the series
    	  // is {3, 7, 3}.
    	  if(i >= indexBegin && i <= indexEnd)
    		  s2.add(i, max);
    	  else
    		  s2.add(i, min);
      }
      
      XYSeries s3 = new XYSeries("Холодно");
      for(int i=0; i<data.length; i++)
      {
    	  // Same step shape for the second range; nothing stops the two ranges from overlapping.
    	  if(i >= indexBegin1 && i <= indexEnd1)
    		  s3.add(i, max);
    	  else
    		  s3.add(i, min);
      }
      
      XYSeriesCollection dataset = new XYSeriesCollection();
      dataset.addSeries(s1);
      dataset.addSeries(s2);
      dataset.addSeries(s3);
      
      return dataset;
   }
}
