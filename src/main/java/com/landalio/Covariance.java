/*
 * Builds the 2x2 population covariance matrix of two paired samples and gives the eigenvalues of
 * such a matrix, with mean and population standard deviation helpers. covariance copies and
 * centers both lists on their means, then a local accumulator sums the products, divides them by
 * the sample count and lays them out as a symmetric matrix. eigenValues2X2 works from any 2x2
 * matrix through its trace and determinant.
 */
package com.landalio;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class Covariance {
    private Covariance() {
    }

    public static double[][] covariance(@NonNull List<Double> x, @NonNull List<Double> y) {
        // Copies the lists so that centering them in place leaves the caller's lists unchanged.
        x = new ArrayList<>(x);
        y = new ArrayList<>(y);
        double mean_x = mean(x);
        // After this loop x holds deviations from its mean, so the sums below are central moments.
        for (int i = 0; i < x.size(); i++) {
            x.set(i, x.get(i) - mean_x);
        }
        double mean_y = mean(y);
        for (int i = 0; i < y.size(); i++) {
            y.set(i, y.get(i) - mean_y);
        }
        // Holds the running sums of the centered products and turns them into the matrix; each
        // instance serves one call.
        class CovAccumulator {


            private double sumXY = 0;

            public static double[][] toMatrix(CovAccumulator acc) {
                return acc.buildMatrix();
            }

            /**
             * Reads y at every index of x, so y must be at least as long as x. Dividing by count
             * gives population, not sample, covariance. For x=[1,3] and y=[2,6], centering gives
             * [-1,1] and [-2,2], which yields sumXX=1, sumYY=4 and sumXY=2.
             */
            private void addAll(@NonNull List<Double> x, @NonNull List<Double> y) {
                for (int i = 0; i < x.size(); i++) {
                    addSample(x.get(i), y.get(i));
                }
                sumXX /= count;
                sumYY /= count;
                sumXY /= count;
            }

            private void addSample(double x, double y) {
                sumXY += x * y;
                sumXX += x * x;
                sumYY += y * y;
                count += 1;
            }

            private double count = 0;


            private double sumXX = 0;


            private double sumYY = 0;

            /**
             * The off-diagonal entries are both sumXY, so the matrix is symmetric.
             */
            private double[][] buildMatrix() {
                double[][] values = new double[2][2];
                values[0][0] = sumXX;
                values[1][1] = sumYY;
                values[0][1] = sumXY;
                values[1][0] = sumXY;
                return values;
            }

            public static void accumulate(CovAccumulator acc, List x, List y) {
                acc.addAll(x, y);
            }
        }
        CovAccumulator acc = new CovAccumulator();
        CovAccumulator.accumulate(acc, x, y);
        return CovAccumulator.toMatrix(acc);
    }

    /**
     * Solves λ² − trace·λ + det = 0, and sol1 is never below sol2. For [[1,2],[2,4]], trace=5 and
     * det=0, so the result is [5,0].
     */
    public static double[] eigenValues2X2(double[][] covMatrix) {
        double trace = covMatrix[0][0] + covMatrix[1][1];
        double det = covMatrix[0][0] * covMatrix[1][1] - covMatrix[0][1] * covMatrix[1][0];

        double sol1 = (trace + Math.sqrt(trace * trace - 4 * det)) / 2;
        double sol2 = (trace - Math.sqrt(trace * trace - 4 * det)) / 2;

        return new double[]{sol1, sol2};
    }

    /**
     * An empty list gives 0.0/0, which is NaN.
     */
    public static double mean(@NonNull List<Double> y) {
        double sum = 0;
        for (Double aDouble : y) {
            sum += aDouble;
        }
        return sum / y.size();
    }

    /**
     * Divides by n, not n−1. For [1,3] with mean 2, sum2=2, and sqrt(2/2)=1.
     */
    public static double std(@NonNull List<Double> y, double mean) {
        double s=y.size();
        double sum2 = 0;
        for (Double aDouble : y) {
            sum2 += (mean - aDouble) * (mean - aDouble);
        }
        return Math.sqrt(sum2 / s);
    }

}
